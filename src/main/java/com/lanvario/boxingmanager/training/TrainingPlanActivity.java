/*
 * Shows one list row per boxer of the player's company, with portrait, name, five skill values and
 * five clickable training slots, and saves slot changes as the user makes them. Each onResume
 * reloads the plans through LoadTrainingPlanCommand and either builds the ListView once or refills
 * its adapter. Tapping a slot opens an EnableTrainingSlotLayer for a blank slot or the shared
 * TrainingTypeSelectionLayer otherwise, and both report back to one cached listener. That listener
 * writes the chosen type into the row's TrainingPlan, stores it with SaveTrainingPlanCommand and
 * repaints only the touched slot image.
 */
package com.lanvario.boxingmanager.training;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.bitmap.BitmapCache;
import com.lanvario.boxingmanager.bitmap.BitmapPool;
import com.lanvario.boxingmanager.bitmap.BitmapPoolFactory;
import com.lanvario.boxingmanager.bitmap.BitmapType;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.shared.InGameActivity;
import com.lanvario.boxingmanager.squad.BoxerImg;
import com.lanvario.boxingmanager.squad.BoxerImgLayer;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.TrainingPlan;
import com.lanvario.boxingmanager.vos.TrainingSlot;
import com.lanvario.boxingmanager.vos.TrainingType;

import java.util.List;

public class TrainingPlanActivity extends InGameActivity {

    /**
     * Created on first need and then reused for every row and slot, because the slot, row view and
     * plan are passed to show() on each click.
     */
    private TrainingTypeSelectionLayer selectionLayer;

    /**
     * One listener shared by all selection layers; built lazily by
     * getTrainingTypeSelectionListener.
     */
    private TrainingSelectionLayer.TrainingTypeSelectionListener trainingSlotClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.training_plan);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes the later getIntent() in onResume return this newest intent rather than the one
        // that first started the activity.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        final Intent intent = getIntent();
        // Runs on every return to the screen, so plans saved elsewhere are reloaded before the
        // list is shown again.
        eval(intent);
    }

    private void eval(Intent intent) {
        try {
            ViewGroup container = (ViewGroup) findViewById(R.id.training_plan_list_container);
            List<TrainingPlanViewData> trainingPlans = getTrainingPlans();
            prepareListView(trainingPlans, container);
        } catch (Exception e) {
            Log.e(getClass().getName(), "failed to load training plan!");
            showErrorMsg();
        }
    }

    private void prepareListView(List<TrainingPlanViewData> trainingPlans, ViewGroup container) {
        // The container is expected to hold only the ListView this method adds: the first call
        // creates it, later calls take child 0 as that list and replace the adapter's contents.
        if (container.getChildCount() == 0) {
            final ListView listView = createListView(trainingPlans);
            container.addView(listView);
        } else {
            final ListView listView = (ListView) container.getChildAt(0);
            final TrainingPlanAdapter adapter = (TrainingPlanAdapter) listView.getAdapter();
            adapter.clear();
            adapter.addAll(trainingPlans);
            adapter.notifyDataSetChanged();
            // Scrolls back to the first row after the refill.
            listView.setSelectionAfterHeaderView();
        }
    }

    private ListView createListView(List<TrainingPlanViewData> trainingPlans) {
        ListView listView = new ListView(this);
        // Full width, height wrapping its rows, and no divider lines between rows.
        listView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setDividerHeight(0);

        // Rows are inflated and filled by the overridden getView rather than by ArrayAdapter's
        // default text binding.
        final TrainingPlanAdapter adapter = new TrainingPlanAdapter(this, R.layout.training_plan_list_elem,
                R.id.line1, trainingPlans);

        listView.setAdapter(adapter);

        return listView;
    }

    private class TrainingPlanAdapter extends ArrayAdapter<TrainingPlanViewData> {

        public TrainingPlanAdapter(Context context, int layout, int resId, List<TrainingPlanViewData> items) {
            super(context, layout, resId, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row still carries the previous item's images, texts and click listeners;
            // every field and all five slot listeners are overwritten below, so nothing from the
            // old item stays.
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                row = inflater.inflate(R.layout.training_plan_list_elem, parent, false);
            }
            TrainingPlanViewData record = getItem(position);
            final Boxer boxer = record.getBoxer().getBoxer();
            final BoxerSkills skills = record.getBoxer().getSkills();
            drawBoxerData(row, boxer, skills);
            final TrainingPlan trainingPlan = record.getTrainingPlan();
            drawTrainingPlan(row, trainingPlan);
            return row;
        }
    }

    private List<TrainingPlanViewData> getTrainingPlans() throws NoRunningGameException {
        // Loads the plans of Constants.MY_COMPANY; a missing running game reaches eval as
        // NoRunningGameException.
        return new LoadTrainingPlanCommand(this).execute(Constants.MY_COMPANY);
    }

    private TrainingSelectionLayer getTrainingSelectionLayer(final TrainingType trainingType, final TrainingSlot slot) {
        // A BLANK slot gets a fresh EnableTrainingSlotLayer bound to that slot; any other type
        // reuses the single TrainingTypeSelectionLayer.
        return (TrainingType.BLANK.equals(trainingType)) ? getEnableTrainingSlotLayer(slot) : getTrainingTypeSelectionLayer();
    }

    private EnableTrainingSlotLayer getEnableTrainingSlotLayer(final TrainingSlot slot) {
        return new EnableTrainingSlotLayer(slot, getResources(), this, getTrainingTypeSelectionListener());
    }

    private TrainingTypeSelectionLayer getTrainingTypeSelectionLayer() {
        if (selectionLayer == null) {
            selectionLayer = new TrainingTypeSelectionLayer(this, getResources(), getTrainingTypeSelectionListener());
        }
        return selectionLayer;
    }

    private void drawTrainingPlan(final View container, final TrainingPlan trainingPlan) {
        // Paints slots ONE to FIVE in order and attaches a click listener to each.
        drawTrainingSlot(container, trainingPlan, TrainingSlot.ONE);
        drawTrainingSlot(container, trainingPlan, TrainingSlot.TWO);
        drawTrainingSlot(container, trainingPlan, TrainingSlot.THREE);
        drawTrainingSlot(container, trainingPlan, TrainingSlot.FOUR);
        drawTrainingSlot(container, trainingPlan, TrainingSlot.FIVE);
    }

    /**
     * Repaints one slot without touching its click listener: the icon comes from BitmapCache by
     * the type's XL image resource and the background is the type's color.
     */
    private ImageView reDrawTrainingSlot(View container,
                                         final TrainingPlan trainingPlan,
                                         final TrainingSlot slot) {
        final TrainingType trainingType = trainingPlan.getTrainingType(slot);
        final int slotResId = getSlotResId(slot);
        final ImageView imageView = (ImageView) container.findViewById(slotResId);
        Drawable bitmap = BitmapCache.getInstance().getBitmap(trainingType.getXlImgResId(), getResources());
        imageView.setImageDrawable(bitmap);
        // ContextCompat resolves the color resource to an ARGB int, which is what
        // setBackgroundColor takes, not the resource id itself.
        final int colorResId = ContextCompat.getColor(this, trainingType.getColorResId());
        imageView.setBackgroundColor(colorResId);
        return imageView;
    }

    private void drawTrainingSlot(final View container, final TrainingPlan trainingPlan, final TrainingSlot slot) {
        final ImageView imageView = reDrawTrainingSlot(container, trainingPlan, slot);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type is read from the plan at click time rather than captured when the row
                // is drawn, so after onSelected changes it the same listener opens the right layer
                // without being re-attached.
                final TrainingType trainingType = trainingPlan.getTrainingType(slot);
                getTrainingSelectionLayer(trainingType, slot).show(slot, container, trainingPlan);
            }
        });
    }

    private TrainingSelectionLayer.TrainingTypeSelectionListener getTrainingTypeSelectionListener() {
        // Created once per activity and returned on every later call, so all layers share this
        // instance.
        if (trainingSlotClickListener != null) {
            return trainingSlotClickListener;
        } else {
            final TrainingPlanActivity activity = this;
            this.trainingSlotClickListener = new TrainingSelectionLayer.TrainingTypeSelectionListener() {
                @Override
                public void onSelected(final TrainingSlot slot,
                                       final TrainingType type,
                                       final View container,
                                       final TrainingPlan trainingPlan) {
                    try {
                        // Order matters: the plan is changed in memory first, then persisted, then
                        // the slot repainted from it; if saving throws, the repaint is skipped but
                        // the in-memory plan keeps the new type.
                        trainingPlan.setTrainingType(slot, type);
                        new SaveTrainingPlanCommand(activity).execute(trainingPlan);
                        reDrawTrainingSlot(container, trainingPlan, slot);
                    } catch (NoRunningGameException e) {
                        showErrorMsg();
                    }
                }

                // Cancelling leaves both the plan and the slot image unchanged.
                @Override
                public void onCancelled() {
                }
            };

            return trainingSlotClickListener;
        }
    }

    private void drawTrainingCampSlot(final View container, final TrainingPlan trainingPlan) {
        final ImageView imageView = null;

        final int campImgResId = (trainingPlan.isCampActivated()) ?
                R.drawable.training_camp_active :
                R.drawable.training_camp_blank;
        Drawable bitmap = BitmapCache.getInstance().getBitmap(campImgResId, getResources());
        imageView.setImageDrawable(bitmap);

        if (!trainingPlan.isCampActivated()) {
            final TrainingPlanActivity activity = this;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new EnableTrainingCampLayer(trainingPlan.getBoxerId(), getResources(), activity,
                            new EnableTrainingCampLayer.EnableTrainingCampListener() {
                                @Override
                                public void onSelected() {
                                    try {
                                        trainingPlan.setCampActivated(true);
                                        new SaveTrainingPlanCommand(activity).execute(trainingPlan);
                                    } catch (NoRunningGameException e) {
                                        showErrorMsg();
                                    }
                                    Drawable tmpBitmap = BitmapCache.getInstance().getBitmap(R.drawable.training_camp_active, getResources());
                                    imageView.setImageDrawable(tmpBitmap);
                                    imageView.setOnClickListener(null);
                                }

                                @Override
                                public void onCancelled() {
                                }
                            }).show();
                }
            });
        }
    }

    /**
     * Maps ONE to FOUR to their view ids; every other value, null included, falls through to slot
     * five.
     */
    private int getSlotResId(final TrainingSlot slot) {
        return (TrainingSlot.ONE.equals(slot)) ? R.id.boxer_plan_list_elem_slot_one
                : ((TrainingSlot.TWO.equals(slot)) ? R.id.boxer_plan_list_elem_slot_two
                : ((TrainingSlot.THREE.equals(slot)) ? R.id.boxer_plan_list_elem_slot_three
                : ((TrainingSlot.FOUR.equals(slot)) ? R.id.boxer_plan_list_elem_slot_four
                : R.id.boxer_plan_list_elem_slot_five)));
    }

    private void drawBoxerData(View container, final Boxer boxer, final BoxerSkills skills) {
        // Fills the portrait first, then the name and the five skill fields of the row.
        drawBoxer(boxer, container);

        final TextView nameView = (TextView) container.findViewById(R.id.boxer_plan_list_elem_name);
        nameView.setText(boxer.getName());

        final TextView attackView = (TextView) container.findViewById(R.id.boxer_plan_list_elem_attack);
        // Each skill is cast to int before display, so any fractional part is cut off rather than
        // rounded.
        attackView.setText(String.valueOf((int) skills.getAttack()));

        final TextView defenseView = (TextView) container.findViewById(R.id.boxer_plan_list_elem_defense);
        defenseView.setText(String.valueOf((int) skills.getDefense()));

        final TextView strengthView = (TextView) container.findViewById(R.id.boxer_plan_list_elem_strength);
        strengthView.setText(String.valueOf((int) skills.getStrength()));

        final TextView staminaView = (TextView) container.findViewById(R.id.boxer_plan_list_elem_stamina);
        staminaView.setText(String.valueOf((int) skills.getStamina()));

        final TextView agilityView = (TextView) container.findViewById(R.id.boxer_plan_list_elem_agility);
        agilityView.setText(String.valueOf((int) skills.getAgility()));
    }

    private void drawBoxer(Boxer boxer, View container) {
        final ImageView imageView = (ImageView) container.findViewById(R.id.boxer_plan_list_elem_portrait);
        final BoxerImg boxerImg = boxer.getBoxerImg();
        // Portraits come from the BOXER_HEAD bitmap pool, using the head layer of the boxer's
        // image.
        final BitmapPool bitmapPool = BitmapPoolFactory.getPool(BitmapType.BOXER_HEAD);
        final Drawable drawable = bitmapPool.getDrawable(boxerImg.getImgResId(BoxerImgLayer.HEAD), getResources());
        imageView.setImageDrawable(drawable);
    }
}
