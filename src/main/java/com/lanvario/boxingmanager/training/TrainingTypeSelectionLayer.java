/*
 * One full-screen dialog, built once in the constructor, lets the user pick one of five training
 * types for a training slot. The constructor wires a click listener to each type view and to the
 * close button, and show() stores the slot, container and plan, then opens the dialog. A type
 * click hands those stored values to the listener's onSelected and dismisses the dialog, while the
 * close button calls onCancelled and then dismisses it. The listeners read the stored fields at
 * click time, so show() must run before any click, and each call replaces the values from the
 * previous one.
 */
package com.lanvario.boxingmanager.training;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.util.FontManager;
import com.lanvario.boxingmanager.vos.TrainingPlan;
import com.lanvario.boxingmanager.vos.TrainingSlot;
import com.lanvario.boxingmanager.vos.TrainingType;

/**
 * select a training type.
 */
class TrainingTypeSelectionLayer extends TrainingSelectionLayer {
    private Context context;
    private Resources resources;
    private TrainingTypeSelectionListener caller;
    private Dialog dialog;
    /**
     * slot, container and trainingPlan are written only by show() and read by the type click
     * listeners; they are null until the first show().
     */
    private TrainingSlot slot;
    private View container;
    private TrainingPlan trainingPlan;


    /**
     * constructor.
     *
     * @param resources the app resources
     */
    TrainingTypeSelectionLayer(Context context, Resources resources, TrainingTypeSelectionListener caller) {
        this.context = context;
        this.resources = resources;
        this.caller = caller;

        prepareDialog();    // build the dialog
    }


    /** prepare the dialog. */
    private void prepareDialog() {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.training_type_selection);
        // Back presses and outside touches do not dismiss the dialog, so leaving without a choice
        // goes through the close button, which reports onCancelled.
        dialog.setCancelable(false);

        // needs custom fonts here, let's use the FontAwesome :)
        Typeface iconFont = FontManager.getTypeface(context, "fonts/fontawesome-webfont.ttf");

        // close button
        TextView closeView = (TextView) dialog.findViewById(R.id.training_type_selection_close_button);
        closeView.setTypeface(iconFont);

        // training types
        addClickListener(R.id.training_type_selection_type_attack, TrainingType.ATTACK);
        addClickListener(R.id.training_type_selection_type_defense, TrainingType.DEFENSE);
        addClickListener(R.id.training_type_selection_type_strength, TrainingType.STRENGTH);
        addClickListener(R.id.training_type_selection_type_agility, TrainingType.AGILITY);
        addClickListener(R.id.training_type_selection_type_stamina, TrainingType.STAMINA);

        // close button click listener
        closeView = (TextView) dialog.findViewById(R.id.training_type_selection_close_button);
        closeView.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    caller.onCancelled();  // emit cancelled
                    dialog.dismiss();      // close dialog
                }
            }
        );
    }


    /**
     * add a click listener for a training type.
     *
     * @param resId the related resource id
     * @param trainingType the training type
     */
    private void addClickListener(int resId, final TrainingType trainingType) {
        // The training type is fixed when the listener is created, but the slot, container and
        // plan come from the fields at click time.
        View view = dialog.findViewById(resId);
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // emit event
                    caller.onSelected(slot, trainingType, container, trainingPlan);

                    // close dialog
                    dialog.dismiss();
                }
            }
        );
    }


    @Override
    void show(TrainingSlot slot, View container, TrainingPlan trainingPlan) {
        this.slot = slot;
        this.container = container;
        this.trainingPlan = trainingPlan;


        // update description
        TextView view = (TextView) dialog.findViewById(R.id.training_type_selection_slot_desc);
        // The slot's value fills the placeholder of the string resource, so a slot whose
        // getValue() returns 3 shows its number as 3.
        view.setText(resources.getString(R.string.training_slot_number, this.slot.getValue()));

        // show the dialog
        dialog.show();
    }
}
