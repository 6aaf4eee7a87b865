/*
 * Fills one shop card with an item's large image and a row of icon-and-percentage pairs, one pair
 * for each skill whose impact is above zero. Skills are laid out in the fixed order attack,
 * defense, strength, agility, stamina, each taking the next free slot from the parallel id arrays.
 * A second impact line is then shown or hidden depending on how many slots were used, for the four
 * known card layouts.
 */
package com.lanvario.boxingmanager.shop;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.bitmap.BitmapPool;
import com.lanvario.boxingmanager.bitmap.BitmapPoolFactory;
import com.lanvario.boxingmanager.bitmap.BitmapType;

/**
 * Draws the {@link Item} bitmap and its skills impact.
 * 
 */
class SkillsImpactOnCardDrawer {

	/**
	 * impactImgResIds and impactTxtResIds must be parallel and hold at least as many ids as the
	 * item has positive skills, up to five, or the array access throws. Unused slots are not
	 * touched here, so their visibility stays whatever the layout or an earlier call left.
	 */
	static void drawItem(Resources res, ViewGroup card, Item item,
			int xlImageResId, int[] impactImgResIds, int[] impactTxtResIds) {
		final BitmapPool bitmapPool = BitmapPoolFactory
				.getPool(BitmapType.ITEM_XL);

		final ImageView iconImg = (ImageView) card.findViewById(xlImageResId);
		final BitmapDrawable d = bitmapPool.getDrawable(
				item.getXlImgResId(), res);
		iconImg.setImageDrawable(d);

		final SkillsImpact skim = item.getSkillsImpact();
		// Counts the slots filled so far and doubles as the index of the next free slot.
		int impactIdx = 0;

		if (skim.getAttack() > 0) {
			final ImageView impImg = (ImageView) card
					.findViewById(impactImgResIds[impactIdx]);
			impImg.setImageResource(R.drawable.icon_attack);
			impImg.setVisibility(View.VISIBLE);
			final TextView impTxt = (TextView) card
					.findViewById(impactTxtResIds[impactIdx]);
			impTxt.setText(res.getString(R.string.shop_item_impact_percentage,
					skim.getAttack()));
			impTxt.setVisibility(View.VISIBLE);
			impactIdx++;
		}
		if (skim.getDefense() > 0) {
			final ImageView impImg = (ImageView) card
					.findViewById(impactImgResIds[impactIdx]);
			impImg.setImageResource(R.drawable.icon_defense);
			impImg.setVisibility(View.VISIBLE);
			final TextView impTxt = (TextView) card
					.findViewById(impactTxtResIds[impactIdx]);
			impTxt.setText(res.getString(R.string.shop_item_impact_percentage,
					skim.getDefense()));
			impTxt.setVisibility(View.VISIBLE);
			impactIdx++;
		}
		if (skim.getStrength() > 0) {
			final ImageView impImg = (ImageView) card
					.findViewById(impactImgResIds[impactIdx]);
			impImg.setImageResource(R.drawable.icon_strength);
			impImg.setVisibility(View.VISIBLE);
			final TextView impTxt = (TextView) card
					.findViewById(impactTxtResIds[impactIdx]);
			impTxt.setText(res.getString(R.string.shop_item_impact_percentage,
					skim.getStrength()));
			impTxt.setVisibility(View.VISIBLE);
			impactIdx++;
		}
		if (skim.getAgility() > 0) {
			final ImageView impImg = (ImageView) card
					.findViewById(impactImgResIds[impactIdx]);
			impImg.setImageResource(R.drawable.icon_agility);
			impImg.setVisibility(View.VISIBLE);
			final TextView impTxt = (TextView) card
					.findViewById(impactTxtResIds[impactIdx]);
			impTxt.setText(res.getString(R.string.shop_item_impact_percentage,
					skim.getAgility()));
			impTxt.setVisibility(View.VISIBLE);
			impactIdx++;
		}
		if (skim.getStamina() > 0) {
			final ImageView impImg = (ImageView) card
					.findViewById(impactImgResIds[impactIdx]);
			impImg.setImageResource(R.drawable.icon_stamina);
			impImg.setVisibility(View.VISIBLE);
			final TextView impTxt = (TextView) card
					.findViewById(impactTxtResIds[impactIdx]);
			impTxt.setText(res.getString(R.string.shop_item_impact_percentage,
					skim.getStamina()));
			impTxt.setVisibility(View.VISIBLE);
			impactIdx++;
		}

		// -1 marks a card image id that matches none of the known layouts, and in that case the
		// second line is left unchanged.
		int impactLine2StubId = -1;
		if (xlImageResId == R.id.shop_card_list_card1_img){
			impactLine2StubId = R.id.shop_card_list_card1_impact_line2;
		} else if (xlImageResId == R.id.shop_card_list_card2_img){
			impactLine2StubId = R.id.shop_card_list_card2_impact_line2;
		} else if (xlImageResId == R.id.shop_card_list_card3_img){
			impactLine2StubId = R.id.shop_card_list_card3_impact_line2;
		} else if (xlImageResId == R.id.shop_card_offer_card_img){
			impactLine2StubId = R.id.shop_card_offer_impact_line2;
		}
		if (impactLine2StubId > -1) {
			// More than three pairs overflow the first line. For example, gloves with attack 3,
			// defense 1 and strength 3 use three slots and hide line two, while a boost with all
			// five skills at 3 uses five slots and shows it.
			if (impactIdx > 3){
				final View line = card.findViewById(impactLine2StubId);
				line.setVisibility(View.VISIBLE);
			} else {
				final View line = card.findViewById(impactLine2StubId);
				line.setVisibility(View.GONE);
			}
		}
	}
}
