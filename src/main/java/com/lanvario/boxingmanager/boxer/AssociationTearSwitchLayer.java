/*
 * Shows a full-screen, non-cancellable dialog for picking a new association tier for a boxer. It
 * displays the boxer's name, layered images and current tier. A spinner offers WORLD, CONTINENTAL
 * and COUNTRY, and each selection updates targetTear and the switch button's enabled state.
 * Pressing the button calls onChanged and dismisses the dialog only when the chosen tier differs
 * from the original. The close view calls onCancelled and dismisses. No database work happens
 * here; the listener decides what to do with the choice.
 */
package com.lanvario.boxingmanager.boxer;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.shared.AssociationSpinnerEntry;
import com.lanvario.boxingmanager.shared.BoxerPainter;
import com.lanvario.boxingmanager.squad.BoxerImgLayer;
import com.lanvario.boxingmanager.util.FontManager;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssociationTearSwitchLayer {

    private Context context;
    private Resources resources;
    private Boxer boxer;
    private BoxerPermissions permissions;
    private AssociationTear originalTear;
    private AssociationTear targetTear;
    /**
     * Maps each image layer to the view inside the dialog that BoxerPainter draws it into.
     */
    private Map<BoxerImgLayer, Integer> resIds;
    private AssociationTearSwitchListener caller;
    /**
     * Kept as a field so setTargetTear can enable or disable the button after each spinner
     * selection.
     */
    private Button button;


    public AssociationTearSwitchLayer(Context context, Resources resources, Boxer boxer, BoxerPermissions permissions, AssociationTear originalTear, AssociationTearSwitchListener listener) {

        this.context = context;
        this.resources = resources;
        this.boxer = boxer;
        this.permissions = permissions;
        this.originalTear = originalTear;
        this.caller = listener;

        resIds = new HashMap<BoxerImgLayer, Integer>();
        resIds.put(BoxerImgLayer.MAIN, R.id.boxer_association_tear_switch_boxer_portrait);
        resIds.put(BoxerImgLayer.GLOVES, R.id.boxer_association_tear_switch_boxer_gloves);
        resIds.put(BoxerImgLayer.SHORTS, R.id.boxer_association_tear_switch_boxer_shorts);
    }


    public void show() {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.boxer_association_tear_switch);
        // Not cancellable, so the back key does not dismiss the dialog; the close view or a valid
        // switch must end it, and each path reports to the listener.
        dialog.setCancelable(false);

        Typeface iconFont = FontManager.getTypeface(context, "fonts/fontawesome-webfont.ttf");
        ((TextView) dialog.findViewById(R.id.boxer_association_tear_switch_close_dialog)).setTypeface(iconFont);

        prepare(dialog);

        View closeView = dialog.findViewById(R.id.boxer_association_tear_switch_close_dialog);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                caller.onCancelled();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void prepare(Dialog dialog) {
        drawBoxer(dialog);
        drawOriginalTear(dialog);
        // The button listener must be attached before the spinner listener, because that step
        // calls setTargetTear, which dereferences button.
        addButtonOnClickListener(dialog);
        addAssociationSpinnerListener(dialog);
    }

    private void drawBoxer(Dialog dialog) {
        TextView boxerName = (TextView) dialog.findViewById(R.id.boxer_association_tear_switch_boxer_name);
        boxerName.setText(boxer.getName());

        View container = dialog.findViewById(R.id.boxer_association_tear_switch_boxer_imgs);
        BoxerPainter.drawBoxerImages(boxer.getBoxerImg(), permissions, container, resIds, resources);
    }

    private void drawOriginalTear(Dialog dialog) {
        TextView view = (TextView) dialog.findViewById(R.id.boxer_association_tear_switch_tear_original);
        view.setText(context.getString(originalTear.getStringResId()));
    }

    private void addButtonOnClickListener(final Dialog dialog) {
        button = (Button) dialog.findViewById(R.id.boxer_association_tear_switch_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                execSwitch(dialog);
            }
        });
    }

    private void execSwitch(Dialog dialog) {
        // Choosing the original tier does nothing, which matches the button being disabled in that
        // state.
        if (!targetTear.equals(originalTear)) {
            caller.onChanged(originalTear, targetTear);
            dialog.dismiss();
        }
    }

    private void addAssociationSpinnerListener(Dialog dialog) {
        Spinner spinner = (Spinner) dialog.findViewById(R.id.boxer_association_tear_switch_spinner);
        List<AssociationSpinnerEntry> entries = new ArrayList<AssociationSpinnerEntry>();

        entries.add(new AssociationSpinnerEntry(context, AssociationTear.WORLD));
        entries.add(new AssociationSpinnerEntry(context, AssociationTear.CONTINENTAL));
        entries.add(new AssociationSpinnerEntry(context, AssociationTear.COUNTRY));

        ArrayAdapter<AssociationSpinnerEntry> dataAdapter = new ArrayAdapter<AssociationSpinnerEntry>(context, android.R.layout.simple_spinner_item, entries);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

        // ArrayAdapter.getPosition finds the entry equal to a new entry for the tier above the
        // original; it returns -1 when no entry matches.
        int spinnerPosition = dataAdapter.getPosition(new AssociationSpinnerEntry(context, originalTear.higher()));
        spinner.setSelection(spinnerPosition);
        // targetTear starts as the original tier, so the button is disabled until the spinner
        // reports a different selection.
        setTargetTear(originalTear);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
                AssociationSpinnerEntry selectedEntry = (AssociationSpinnerEntry) parent.getItemAtPosition(pos);
                setTargetTear(selectedEntry.getAssociationTear());
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });
    }

    private void setTargetTear(AssociationTear tear) {
        this.targetTear = tear;
        // The button is enabled exactly when the selected tier differs from the original;
        // selecting the same tier disables it again.
        button.setEnabled(!this.targetTear.equals(originalTear));
    }


    /**
     * Receives the dialog's outcome: onChanged with both tiers after a confirmed switch, or
     * onCancelled when the close view is tapped.
     */
    public interface AssociationTearSwitchListener {

        public void onChanged(AssociationTear originalTear, AssociationTear targetTear);

        public void onCancelled();

    }
}
