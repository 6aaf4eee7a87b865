package com.lanvario.boxingmanager.training;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easyandroidanimations.library.PuffInAnimation;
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
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.TrainingPlan;
import com.lanvario.boxingmanager.vos.TrainingSlot;
import com.lanvario.boxingmanager.vos.TrainingType;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * shows the impact of the executed trainings for each boxer.
 *
 * the impact is passed with the intent, see the {@link #eval(Intent) eval()} method.
 */
public class TrainingReportActivity extends InGameActivity {
    /**
     * Shared by every instance of this activity and built with the default locale when the class
     * loads, so the decimal separator follows the device locale. Its digit settings are applied in
     * onCreate.
     */
    private static NumberFormat NF = NumberFormat.getNumberInstance(Locale.getDefault());
    private List<BoxerId> recentBoxerIdList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.training_report);

        // number formatting...
        NF.setMinimumIntegerDigits(1);
        // Two fixed fraction digits, e.g. 0.5 is shown as "0.50".
        NF.setMinimumFractionDigits(2);
        NF.setMaximumFractionDigits(2);

        // process this intent
        eval(getIntent());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // When the running activity receives a new intent, the report is evaluated again from that
        // intent rather than from getIntent().
        super.onNewIntent(intent);
        eval(intent);
    }


    private void eval(Intent intent) {
        // The extra is keyed by the class name. If the extra is missing, the result is null and
        // doWork shows the error message.
        TrainingImpactList trainingImpact = (TrainingImpactList) intent.getSerializableExtra(TrainingImpactList.class.getName());
        doWork(trainingImpact);
    }


    private void doWork(TrainingImpactList trainingImpact) {
        // defensive coding ;-)
        if (null == trainingImpact) {
            // Nothing in the container is touched here, so any list shown earlier stays on screen
            // under the error message.
            Log.e(getClass().getName(), "failed to load training impact!");
            showErrorMsg();
        }
        else {
            // Any failure while loading the plan or building the list ends in the error message,
            // including NoRunningGameException.
            try {
                //     ... and show
                List<TrainingPlanViewData> data = getBoxerData();
                ViewGroup outerContainer = (ViewGroup) findViewById(R.id.training_report_container);


                // This call also records the new boxer id list when it differs. The same set of
                // ids refills the existing adapter and keeps the list view. Otherwise the list
                // view is built again.
                if (isBoxerListUnchanged(trainingImpact)) {
                    // This relies on an earlier call having stored a non-empty id list and then
                    // added the list view as the container's only child.
                    ListView listView = (ListView) outerContainer.getChildAt(0);
                    TrainingPlanAdapter adapter = (TrainingPlanAdapter) listView.getAdapter();
                    adapter.clear();
                    adapter.setTrainingImpact(trainingImpact);
                    adapter.addAll(data);
                    adapter.notifyDataSetChanged();
                    // Scrolls back to the first row after the refill.
                    listView.setSelectionAfterHeaderView();
                }
                else {
                    ListView listView = new ListView(this);
                    listView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                    listView.setDividerHeight(0);

                    TrainingPlanAdapter adapter = new TrainingPlanAdapter(this, R.layout.training_report_list_elem, R.id.line1, data, trainingImpact);
                    listView.setAdapter(adapter);

                    outerContainer.removeAllViews();
                    outerContainer.addView(listView);
                }
            }
            catch (Exception e) {
                Log.e(getClass().getName(), "failed to load training plan!", e);
                showErrorMsg();
            }
        }
    }


    private List<TrainingPlanViewData> getBoxerData() throws NoRunningGameException {
        return new LoadTrainingPlanCommand(TrainingReportActivity.this).execute(Constants.MY_COMPANY);
    }


    /**
     * hide all impact messages in the given view container.
     *
     * @param container the view container
     */
    private void hideImpactMsg(View container) {
        // hide all ui elements initially
        container.findViewById(R.id.training_report_elem_slot_one_msg).setVisibility(View.INVISIBLE);
        container.findViewById(R.id.training_report_elem_slot_two_msg).setVisibility(View.INVISIBLE);
        container.findViewById(R.id.training_report_elem_slot_three_msg).setVisibility(View.INVISIBLE);
        container.findViewById(R.id.training_report_elem_slot_four_msg).setVisibility(View.INVISIBLE);
        container.findViewById(R.id.training_report_elem_slot_five_msg).setVisibility(View.INVISIBLE);
    }


    /**
     * draw the impact for each training slot.
     *
     * @param impact the impact as calculated for this boxer
     * @param trainingPlan the training plan
     * @param container the parent view
     */
    private void drawImpact(final View container, TrainingImpact impact, final TrainingPlan trainingPlan) {
        // draw slot one
        drawImpact(container, TrainingSlot.ONE, impact, trainingPlan, R.id.training_report_elem_slot_one_msg);

        // draw slot two
        drawImpact(container, TrainingSlot.TWO, impact, trainingPlan, R.id.training_report_elem_slot_two_msg);

        // draw slot three
        drawImpact(container, TrainingSlot.THREE, impact, trainingPlan, R.id.training_report_elem_slot_three_msg);

        // draw slot four
        drawImpact(container, TrainingSlot.FOUR, impact, trainingPlan, R.id.training_report_elem_slot_four_msg);

        // draw slot five
        drawImpact(container, TrainingSlot.FIVE, impact, trainingPlan, R.id.training_report_elem_slot_five_msg);
    }


    /**
     * draw the impact for the given training type.
     *
     * @param container the parent view
     * @param slot the type of the slot this impact will be shown for
     * @param impact the impact as calculated for a boxer
     * @param trainingPlan the training plan
     * @param resId the resource id of the related text view
     */
    private void drawImpact(final View container, final TrainingSlot slot, TrainingImpact impact, TrainingPlan trainingPlan, int resId) {
        TextView view = (TextView) container.findViewById(resId);

        int visibility = view.getVisibility();

        // An impact message that is already visible is neither rewritten nor animated again.
        // getView hides all messages first so that a recycled row gets redrawn.
        if (View.VISIBLE != visibility) {
            TrainingType trainingType = trainingPlan.getTrainingType(slot); // get the training type for this slot
            if (!TrainingType.BLANK.equals(trainingType)) {
                float v = impact.getValue(trainingType);            // and the impact value for this type

                // value is only meaningful if we have a type!
                int divisor = trainingPlan.getFrequency(trainingType);
                // The impact is spread over all slots with this type. For example, 1.5 for a type
                // planned in three slots shows "+0.50" in each. With a frequency of 0 the full
                // value is shown.
                if (divisor > 0) {
                    // spread the impact over all slots with this training type
                    v /= (float) divisor;
                }

                // negative impact is shown as zero
                if (v < 0.0f) {
                    v = 0.0f;
                }

                // Only positive values get a "+". Zero is shown as "0.00" without a sign.
                view.setText(((v > 0.0f) ? "+" : "") + NF.format(v));

                // show the impact with a random delay
                long delay = (long) (Math.random() * 500.0d);
                // A delay of 0 to 499 ms staggers the five slots so they do not puff in all at
                // once.
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                try {
                                    // A failing animation is only logged. The text has already
                                    // been set.
                                    new PuffInAnimation(view).animate();
                                } catch (Exception e) {
                                    Log.e(getClass().getName(), "failed to animate training impact", e);
                                }
                            }
                        },
                        delay
                );
            }
        }
    }


    /**
     * draw the slots of the training plan.
     *
     * @param container the view container
     * @param trainingPlan the training plan
     */
    private void drawTrainingPlan(View container, TrainingPlan trainingPlan) {
        // slot one
        drawTrainingSlot(container, trainingPlan, TrainingSlot.ONE);

        // slot two
        drawTrainingSlot(container, trainingPlan, TrainingSlot.TWO);

        // slot three
        drawTrainingSlot(container, trainingPlan, TrainingSlot.THREE);

        // slot four
        drawTrainingSlot(container, trainingPlan, TrainingSlot.FOUR);

        // slot five
        drawTrainingSlot(container, trainingPlan, TrainingSlot.FIVE);
    }


    /**
     * draws an image for the given training type.
     *
     * @param container the view container
     * @param trainingPlan the training plan
     * @param slot the slot type
     */
    private void drawTrainingSlot(View container, TrainingPlan trainingPlan, TrainingSlot slot) {
        TrainingType trainingType = trainingPlan.getTrainingType(slot);
        int slotResId = getSlotResId(slot);
        ImageView imageView = (ImageView) container.findViewById(slotResId);

        // INVISIBLE keeps the slot's space in the row, so the other slots do not shift.
        if (TrainingType.BLANK.equals(trainingType)) {
            imageView.setVisibility(View.INVISIBLE);
        }
        else {
            // Set explicitly because a recycled row may have hidden this view for a blank slot.
            imageView.setVisibility(View.VISIBLE);
            Drawable bitmap = BitmapCache.getInstance().getBitmap(trainingType.getXlImgResId(), getResources());
            imageView.setImageDrawable(bitmap);

            int colorResId = ContextCompat.getColor(this, trainingType.getColorResId());
            imageView.setBackgroundColor(colorResId);
        }
    }


    /**
     * get the layout resource id for the image view related
     * to the given training slot type.
     *
     * @param slot the slot type
     * @return the related layout resource id
     */
    private int getSlotResId(TrainingSlot slot) {
        // Any other value, including null, maps to slot five.
        return (TrainingSlot.ONE.equals(slot)) ? R.id.training_report_elem_slot_one :
               (TrainingSlot.TWO.equals(slot)) ? R.id.training_report_elem_slot_two :
               (TrainingSlot.THREE.equals(slot)) ? R.id.training_report_elem_slot_three :
               (TrainingSlot.FOUR.equals(slot)) ? R.id.training_report_elem_slot_four :
               R.id.training_report_elem_slot_five;
    }


    /**
     * draw the boxer data.
     *
     * @param container the view container
     * @param boxer the boxer
     * @param skills the boxer skills
     */
    private void drawBoxerData(View container, Boxer boxer, BoxerSkills skills) {
        drawBoxer(boxer, container);

        // boxer name
        TextView nameView = (TextView) container.findViewById(R.id.training_report_elem_name);
        nameView.setText(boxer.getName());

        // attack
        TextView attackView = (TextView) container.findViewById(R.id.training_report_elem_attack);
        // The cast truncates toward zero, e.g. 12.9 is shown as "12".
        attackView.setText(String.valueOf((int) skills.getAttack()));

        // defense
        TextView defenseView = (TextView) container.findViewById(R.id.training_report_elem_defense);
        defenseView.setText(String.valueOf((int) skills.getDefense()));

        // strength
        TextView strengthView = (TextView) container.findViewById(R.id.training_report_elem_strength);
        strengthView.setText(String.valueOf((int) skills.getStrength()));

        // stamina
        TextView staminaView = (TextView) container.findViewById(R.id.training_report_elem_stamina);
        staminaView.setText(String.valueOf((int) skills.getStamina()));

        // agility
        TextView agilityView = (TextView) container.findViewById(R.id.training_report_elem_agility);
        agilityView.setText(String.valueOf((int) skills.getAgility()));
    }


    /**
     * have the boxers changed?
     *
     * @param trainingImpact contains the current boxer ids
     * @return true if the list is unchanged; otherwise false
     */
    private boolean isBoxerListUnchanged(TrainingImpactList trainingImpact) {
        boolean unchanged = isBoxerListUnchangedIntern(trainingImpact);
        if (!unchanged) {
            // The stored list is replaced only on a change, so the next intent is compared with
            // the last rebuilt set.
            recentBoxerIdList = trainingImpact.getBoxerIdList();
        }

        return unchanged;
    }


    /**
     * have the boxers changed?
     *
     * @param trainingImpact contains the current boxer ids
     * @return true if the list is unchanged; otherwise false
     */
    private boolean isBoxerListUnchangedIntern(TrainingImpactList trainingImpact) {
        // An empty stored list never counts as unchanged, so the first call and empty reports
        // always rebuild the list. Order is ignored; only the size and the presence of each
        // current id are checked.
        boolean unchanged = false;
        // compare number of elements...
        List<BoxerId> boxerIdList = trainingImpact.getBoxerIdList();

        if (!recentBoxerIdList.isEmpty()) {
            if (recentBoxerIdList.size() == boxerIdList.size()) {
                // ... and boxer ids.
                for (BoxerId boxerId : boxerIdList) {
                    if (!recentBoxerIdList.contains(boxerId)) {
                        return unchanged;
                    }
                }

                return true;
            }
        }

        return unchanged;
    }


    /**
     * draw the boxer icon
     *
     * @param container the parent view
     * @param boxer the boxer
     */
    private void drawBoxer(Boxer boxer, View container) {
        ImageView imageView = (ImageView) container.findViewById(R.id.training_report_elem_portrait);
        BoxerImg boxerImg = boxer.getBoxerImg();
        BitmapPool bitmapPool = BitmapPoolFactory.getPool(BitmapType.BOXER_HEAD);
        // Only the head layer of the boxer image is used, taken from the pooled head bitmaps.
        Drawable drawable = bitmapPool.getDrawable(boxerImg.getImgResId(BoxerImgLayer.HEAD), getResources());
        imageView.setImageDrawable(drawable);
    }


    private class TrainingPlanAdapter extends ArrayAdapter<TrainingPlanViewData> {
        private Map<BoxerId, TrainingImpact> impactMap;

        public TrainingPlanAdapter(Context context, int layout, int resId, List<TrainingPlanViewData> items, TrainingImpactList trainingImpact) {
            super(context, layout, resId, items);
            setTrainingImpact(trainingImpact);
        }


        void setTrainingImpact(TrainingImpactList trainingImpact) {
            impactMap = trainingImpact.asMap();
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every view below is reset or redrawn for the current record.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.training_report_list_elem, parent, false);
            }

            // hide all impact messages
            hideImpactMsg(convertView);

            // The messages were hidden above so that a recycled row does not show the previous
            // boxer's values until its own impact is drawn.
            final TrainingPlanViewData record = getItem(position);
            Boxer boxer = record.getBoxer().getBoxer();
            BoxerSkills skills = record.getBoxer().getSkills();
            drawBoxerData(convertView, boxer, skills);
            final TrainingPlan trainingPlan = record.getTrainingPlan();
            drawTrainingPlan(convertView, trainingPlan);

            // when the animation has completed, show the impact of the trainings
            final View rowView = convertView;
            long animDuration = 500;
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in);
            // The impact appears only after this 500 ms slide-in has ended.
            animation.setDuration(animDuration);
            convertView.startAnimation(animation);
            animation.setAnimationListener(
                    new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {}
                        public void onAnimationRepeat(Animation animation) {}

                        public void onAnimationEnd(Animation animation) {
                            // The map is read when the animation ends, so a refill in the meantime
                            // uses the newer impact. A boxer without an entry shows no impact.
                            TrainingImpact impact = impactMap.get(record.getBoxerId());
                            if (null != impact) {
                                // show the impact related to this assignment...
                                drawImpact(rowView, impact, trainingPlan);
                            }
                        }
                    }
            );

            return convertView;
        }
    }
}
