/*
 * Shows one amateur: name, torso portrait, flag, age at a time slot and five skill values, plus a
 * button that hands the amateur to the hosting AmateurOverviewActivity for signing. setAmateur
 * must provide the amateur and the time slot before onStart, which fills the views. The amateur,
 * but not the time slot, survives recreation through the saved-state bundle.
 */
package com.lanvario.boxingmanager.squad;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.bitmap.BitmapPool;
import com.lanvario.boxingmanager.bitmap.BitmapPoolFactory;
import com.lanvario.boxingmanager.bitmap.BitmapType;
import com.lanvario.boxingmanager.vos.Amateur;
import com.lanvario.boxingmanager.vos.TimeSlot;

public class AmateurDetailsFragment extends Fragment {

    /**
     * Bundle key under which onSaveInstanceState stores the amateur and onCreateView reads it
     * back.
     */
    private String INSTANCE_STATE_KEY = "RECENT_AMATEUR_DATA";

    private Amateur amateur;
    private TimeSlot timeSlot;

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        // restore the amateur saved in onSaveInstanceState()
        if (savedInstanceState != null) {
            this.amateur = (Amateur) (savedInstanceState.getSerializable(INSTANCE_STATE_KEY));
        }

        // The layout is only inflated here; it is filled in onStart, once getView() returns this
        // view.
        View contentView = inflater.inflate(R.layout.amateur_details, container, false);

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        // Only the amateur is kept; timeSlot is set solely through setAmateur.
        savedInstanceState.putSerializable(INSTANCE_STATE_KEY, amateur);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // If either value is missing, no view is filled and only an error is logged.
        if ((amateur != null) && (timeSlot != null)) {
            TextView amateurName = (TextView) getView().findViewById(R.id.amateur_details_amateur_name);
            amateurName.setText(amateur.getName());

            BitmapPool bitmapPool = BitmapPoolFactory.getPool(BitmapType.BOXER_TORSO);
            ImageView boxerImgView = (ImageView) getView().findViewById(R.id.amateur_details_amateur_portrait);
            // The portrait uses the MAIN image layer from the torso pool, while the list rows in
            // AmateurOverviewActivity use the HEAD layer from the head pool.
            Drawable drawable = bitmapPool.getDrawable(amateur.getBoxerImg().getImgResId(BoxerImgLayer.MAIN), getResources());
            boxerImgView.setImageDrawable(drawable);

            bitmapPool = BitmapPoolFactory.getPool(BitmapType.FLAG);
            ImageView flagImgView = (ImageView) getView().findViewById(R.id.amateur_details_amateur_flag);
            drawable = bitmapPool.getDrawable(amateur.getCountryCode().getImgResId(), getResources());
            flagImgView.setImageDrawable(drawable);

            TextView dateOfBirth = (TextView) getView().findViewById(R.id.amateur_details_amateur_date_of_birth);
            // Despite the view id, this shows the amateur's age at the given time slot as a whole
            // number, not a date.
            dateOfBirth.setText(Integer.toString(amateur.getAge(timeSlot)));

            drawSkillValues();
            adOnClickListener();
        } else {
            Log.e(getClass().getName(), "failed to show amateur data!");
        }
    }

    private void drawSkillValues() {
        TextView attackView = (TextView) getView().findViewById(R.id.amateur_details_amateur_attack);
        // The cast to int drops the fraction, so a skill of 47.9 shows as 47.
        attackView.setText(String.valueOf((int) amateur.getAttack()));

        TextView defenseView = (TextView) getView().findViewById(R.id.amateur_details_amateur_defense);
        defenseView.setText(String.valueOf((int) amateur.getDefense()));

        TextView strengthView = (TextView) getView().findViewById(R.id.amateur_details_amateur_strength);
        strengthView.setText(String.valueOf((int) amateur.getStrength()));

        TextView agilityView = (TextView) getView().findViewById(R.id.amateur_details_amateur_agility);
        agilityView.setText(String.valueOf((int) amateur.getAgility()));

        TextView staminaView = (TextView) getView().findViewById(R.id.amateur_details_amateur_stamina);
        staminaView.setText(String.valueOf((int) amateur.getStamina()));
    }

    private void adOnClickListener() {
        View contractButton = getView().findViewById(R.id.amateur_details_sign_contract);
        contractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amateur is read when the button is pressed, not when the listener is set.
                // The host must be an AmateurOverviewActivity, whose createBoxer runs the signing.
                if (amateur == null) {
                    Log.e(getClass().getName(), "failed to create boxer from amateur!");
                } else {
                    ((AmateurOverviewActivity) getActivity()).createBoxer(amateur);
                }
            }
        });
    }

    /**
     * Call before the fragment starts; AmateurOverviewActivity does so right after constructing it
     * and before committing the transaction.
     */
    void setAmateur(final Amateur amateur, final TimeSlot timeSlot) {
        this.amateur = amateur;
        this.timeSlot = timeSlot;
    }
}
