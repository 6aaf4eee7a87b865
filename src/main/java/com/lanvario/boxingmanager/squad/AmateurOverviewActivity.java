/*
 * Lists the amateurs the player can sign, shows the selected one in an AmateurDetailsFragment, and
 * turns a chosen amateur into a squad boxer. Each onResume re-reads the time slot and the
 * amateurs, refills the list and shows the first amateur. It shows the message from the intent's
 * AmateurOverviewParams once per intent. Signing runs in a CreateBoxerTask, whose result arrives
 * as a BoxerCreatedEvent over EventBus while the activity is registered between onStart and
 * onStop.
 */
package com.lanvario.boxingmanager.squad;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.bitmap.BitmapPool;
import com.lanvario.boxingmanager.bitmap.BitmapPoolFactory;
import com.lanvario.boxingmanager.bitmap.BitmapType;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.schedule.GetCurrentTimeSlotCommand;
import com.lanvario.boxingmanager.shared.Forwarder;
import com.lanvario.boxingmanager.shared.InGameActivity;
import com.lanvario.boxingmanager.shared.UserInstructor;
import com.lanvario.boxingmanager.shared.UserInstructorType;
import com.lanvario.boxingmanager.vos.Amateur;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerExt;
import com.lanvario.boxingmanager.vos.TimeSlot;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AmateurOverviewActivity extends InGameActivity {

    /**
     * The intent whose message was already shown; onResume also runs without a new intent, and
     * this keeps the message from appearing again.
     */
    private Intent msgShownIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.amateur_overview);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored so the next onResume evaluates it instead of the intent that
        // first started the activity.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        eval(getIntent());
    }

    private void eval(final Intent intent) {
        // params is used below without a null check, so the intent must carry
        // AmateurOverviewParams under its class name.
        AmateurOverviewParams params = (AmateurOverviewParams) intent.getSerializableExtra(AmateurOverviewParams.class.getName());
        TimeSlot currentSlot;
        try {
            currentSlot = new GetCurrentTimeSlotCommand(this).execute();
        } catch (Exception ex) {
            Log.e(getClass().getName(), "failed to load amateurs!", ex);
            showErrorMsg();
            return;
        }
        List<Amateur> amateurList = getAmateurList();
        ViewGroup container = (ViewGroup) findViewById(R.id.amateurListContainer);
        prepareListView(amateurList, container, currentSlot);
        // The first amateur is shown by default, so the details pane is filled before any click.
        if (!amateurList.isEmpty()) {
            showAmateurDetails(amateurList.get(0), currentSlot);
        }

        // The intents are compared by reference: the same Intent after a pause is skipped, while
        // one delivered through onNewIntent shows its message.
        if (params.hasMsg() && intent != msgShownIntent) {
            msgShownIntent = intent;
            UserInstructor userInstructor = new UserInstructor(this, getResources(), new UserInstructor.UserInstructorListener() {
                @Override
                public void onClose() {
                    // nothing to do here
                }
            });

            userInstructor.show(params.getMsg(), UserInstructorType.NEUTRAL);
        }
    }

    private void prepareListView(final List<Amateur> amateurList, final ViewGroup container, final TimeSlot timeSlot) {
        // The list view is built only on the first pass. Later passes refill the same adapter and
        // set the click listener again with the current list and time slot.
        if (container.getChildCount() == 0) {
            ListView listView = createListView(amateurList);
            adOnClickListener(listView, amateurList, timeSlot);
            container.addView(listView);
        } else {
            ListView listView = (ListView) container.getChildAt(0);
            AmateurListAdapter adapter = (AmateurListAdapter) listView.getAdapter();
            adapter.clear();
            adapter.addAll(amateurList);
            adapter.notifyDataSetChanged();
            // The listener is replaced because the old one still holds the previous list and time
            // slot.
            adOnClickListener(listView, amateurList, timeSlot);
            listView.setSelectionAfterHeaderView();
        }
    }

    private void adOnClickListener(final ListView listView, final List<Amateur> amateurList, final TimeSlot timeSlot) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int viewPosition, final long id) {
                // For an ArrayAdapter the row id is its position, so it indexes amateurList
                // directly; ids past the list end are only logged.
                if (id >= amateurList.size()) {
                    Log.e(getClass().getName(), "invalid id=" + id + " found!");
                } else {
                    Amateur amateur = amateurList.get((int) id);
                    showAmateurDetails(amateur, timeSlot);
                }
            }
        });
    }

    private ListView createListView(final List<Amateur> amateurList) {
        ListView listView = new ListView(this);
        listView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        listView.setDivider(new ColorDrawable(0xffa4becb));
        listView.setDividerHeight(2);

        AmateurListAdapter adapter = new AmateurListAdapter(this, R.layout.amateur_list_elem, R.id.line1, amateurList);
        listView.setAdapter(adapter);

        return listView;
    }

    private void showAmateurDetails(final Amateur amateur, final TimeSlot timeSlot) {
        AmateurDetailsFragment fragment = new AmateurDetailsFragment();
        fragment.setAmateur(amateur, timeSlot);
        FragmentTransaction fragmentTxn = getFragmentManager().beginTransaction();
        fragmentTxn.replace(R.id.amateurList_details_fragment, fragment);
        fragmentTxn.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Every selection is pushed on the back stack, so Back returns to earlier selections
        // before leaving the activity.
        fragmentTxn.addToBackStack(null);
        fragmentTxn.commit();
    }

    private List<Amateur> getAmateurList() {
        List<Amateur> list;
        try {
            list = new LoadAmateursCommand(this).execute();
        } catch (NoRunningGameException ex) {
            Log.e(getClass().getName(), "failed to load amateurs!", ex);
            showErrorMsg();
            list = new ArrayList<Amateur>();
        }

        return list;
    }

    private class AmateurListAdapter extends ArrayAdapter<Amateur> {

        public AmateurListAdapter(final Context context, final int layout,
                                  final int resId, final List<Amateur> items) {
            super(context, layout, resId, items);
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            View row = convertView;
            // Rows are recycled: a reused row keeps its views, and only the name and head image
            // are overwritten.
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                row = inflater.inflate(R.layout.amateur_list_elem, parent, false);
            }
            Amateur amateur = getItem(position);

            TextView text = (TextView) row.findViewById(R.id.amateurListElem_amateur_name);
            text.setText(amateur.getName());

            BitmapPool bitmapPool = BitmapPoolFactory.getPool(BitmapType.BOXER_HEAD);
            BoxerImg boxerImg = amateur.getBoxerImg();
            Drawable drawable = bitmapPool.getDrawable(boxerImg.getImgResId(BoxerImgLayer.HEAD),
                    getResources());
            ImageView imageView = (ImageView) row.findViewById(R.id.amateurListElem_boxer_head);
            imageView.setImageDrawable(drawable);

            return row;
        }
    }

    void createBoxer(final Amateur amateur) {
        // The dialog cannot be cancelled and is closed only in onBoxerCreatedEvent.
        showPleaseWaitDialog(R.string.creating_new_boxer_wait_dialog_title, false);
        // The amateur is converted on the main thread before the task starts; the task receives
        // both the boxer bundle and the original amateur.
        BoxerExt boxerBundle = AmateurHelper.toBoxer(amateur);
        CreateBoxerTask task = new CreateBoxerTask(this, boxerBundle, amateur);
        task.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBoxerCreatedEvent(final BoxerCreatedEvent event) {
        dismissPleaseWaitDialog();
        if (!event.isBoxerSuccessfulCreated()) {
            Log.e(getClass().getName(), "failed to create boxer!");
            showErrorMsg(getString(R.string.creating_new_boxer_failed));
        } else {
            Boxer boxer = event.getBoxer();
            startActivity(Forwarder.toSquad(boxer, this));
        }
    }

    @Override
    protected void onStart() {
        // Registering here and unregistering in onStop means an event posted while the activity is
        // stopped does not reach this subscriber.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
