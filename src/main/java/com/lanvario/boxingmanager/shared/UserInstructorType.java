/*
 * Links each message mood to the drawable that UserInstructor shows and converts advice types into
 * these moods.
 */
package com.lanvario.boxingmanager.shared;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.vos.UserAdviceType;

public enum UserInstructorType {

	POSITIVE(R.drawable.donking_laughing),
	NEUTRAL(R.drawable.donking_neutral),
	NEGATIVE(R.drawable.donking_surly);

	private int imgResId;

	private UserInstructorType(int imgResId) {
		this.imgResId = imgResId;
	}

	public int getImgResId() {
		return imgResId;
	}

	/**
	 * Anything other than POSITIVE or NEUTRAL, including null, maps to NEGATIVE.
	 */
	public static UserInstructorType getByUserAdviceType(UserAdviceType adviceType) {
		return UserAdviceType.POSITIVE.equals(adviceType) ? UserInstructorType.POSITIVE
				: UserAdviceType.NEUTRAL.equals(adviceType) ? UserInstructorType.NEUTRAL
				: UserInstructorType.NEGATIVE;
	}

}
