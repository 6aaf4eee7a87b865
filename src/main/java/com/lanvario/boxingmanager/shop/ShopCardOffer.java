/*
 * Shows a full-screen offer dialog for one permission and charges its coin price when the player
 * taps the purchase area. The dialog's name, description, validity note, large image and price all
 * come from the order's Permission. For the tiered gloves, shorts, shoes, skill-boost and
 * health-recovery permissions it also draws the skill-impact rows, and it tints dividers, price
 * and image by tier. Buying dismisses the dialog and asks ShopCheckout to debit; success calls
 * onAccepted, failure shows an alert whose OK calls onDenied. Closing calls onDenied.
 */
package com.lanvario.boxingmanager.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.audio.AudioEffect;
import com.lanvario.boxingmanager.audio.AudioEffects;
import com.lanvario.boxingmanager.util.FontManager;

/**
 * Single-use offer view: build with the order and a listener, then call show once per display.
 */
public class ShopCardOffer {

    /**
     * Callback for the outcome of the offer; the success path reports onAccepted, while closing or
     * a failed debit reports onDenied.
     */
    public interface CardOfferListener {
        void onAccepted();

        void onDenied();
    }

    /**
     * Carries the permission on offer and, for boxer-bound orders, the boxer the purchase applies
     * to; it is passed on to ShopCheckout unchanged.
     */
    private PermissionOrder permissionOrder;

    private Resources resources;

    private Context context;

    /**
     * Notified from click handlers on the UI thread, after the offer dialog has been dismissed.
     */
    private CardOfferListener listener;

    public ShopCardOffer(
            PermissionOrder permissionOrder,
            Resources resources,
            Context context,
            CardOfferListener listener
    ) {
        this.permissionOrder = permissionOrder;
        this.resources = resources;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Builds and shows the dialog; all outcomes arrive later through the listener, never as a
     * return value.
     */
    public void show() {
        int shopLayoutId = R.layout.shop_extern_card_offer;

        Permission permission = permissionOrder.getPermission();
        int cardNameResId = permission.getNameResId();
        int cardDescResId = permission.getDescResId();
        int validityNoteResId = permission.getValidityNoteResId();

        // The dialog is not cancelable, so the back key cannot close it silently; the only ways
        // out are the close control and the purchase area, both of which end in a listener call.
        final Dialog dialog = new Dialog(context,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(shopLayoutId);
        dialog.setCancelable(false);

        // The close and purchase labels hold glyph text that only renders as icons with this icon
        // font applied.
        Typeface iconFont = FontManager.getTypeface(context, "fonts/fontawesome-webfont.ttf");
        TextView closeTxtView = (TextView) dialog.findViewById(R.id.shop_extern_card_close_dialog);
        closeTxtView.setTypeface(iconFont);

        TextView purchaseTxtView = (TextView) dialog.findViewById(R.id.shop_extern_card_purchase_txt);
        purchaseTxtView.setTypeface(iconFont);

        // Five impact slots; image id at index i pairs with text id at the same index, and the
        // drawer fills them with the item's skill impacts.
        int[] impactImgResIds = new int[5];
        impactImgResIds[0] = R.id.shop_card_offer_impact1_img;
        impactImgResIds[1] = R.id.shop_card_offer_impact2_img;
        impactImgResIds[2] = R.id.shop_card_offer_impact3_img;
        impactImgResIds[3] = R.id.shop_card_offer_impact4_img;
        impactImgResIds[4] = R.id.shop_card_offer_impact5_img;

        int[] impactTxtResIds = new int[5];
        impactTxtResIds[0] = R.id.shop_card_offer_impact1_txt;
        impactTxtResIds[1] = R.id.shop_card_offer_impact2_txt;
        impactTxtResIds[2] = R.id.shop_card_offer_impact3_txt;
        impactTxtResIds[3] = R.id.shop_card_offer_impact4_txt;
        impactTxtResIds[4] = R.id.shop_card_offer_impact5_txt;

        ViewGroup container = (ViewGroup) dialog.findViewById(R.id.shop_card_offer_skills_container);

        // Only the fifteen tiered permissions get impact rows; others such as FIGHT_KO_RECOVERY or
        // UNLOCK_SQUAD_BOXER_SLOT keep the impact views as the layout defines them.
        if (Permission.GLOVES_1.equals(permission) || Permission.GLOVES_2.equals(permission) ||
                Permission.GLOVES_3.equals(permission) || Permission.SHORTS_1.equals(permission) ||
                Permission.SHORTS_2.equals(permission) || Permission.SHORTS_3.equals(permission) ||
                Permission.SHOES_1.equals(permission) || Permission.SHOES_2.equals(permission) ||
                Permission.SHOES_3.equals(permission) || Permission.SKILL_BOOST_1.equals(permission) ||
                Permission.SKILL_BOOST_2.equals(permission) || Permission.SKILL_BOOST_3.equals(permission) ||
                Permission.HEALTH_EXTRA_RECOVERY_1.equals(permission) ||
                Permission.HEALTH_EXTRA_RECOVERY_2.equals(permission) ||
                Permission.HEALTH_EXTRA_RECOVERY_3.equals(permission)) {

            // SkillsImpactOnCardDrawer works on Item, so the permission is wrapped first.
            Item item = new Item(permission);
            SkillsImpactOnCardDrawer.drawItem(
                    resources,
                    container,
                    item,
                    R.id.shop_card_offer_card_img,
                    impactImgResIds,
                    impactTxtResIds);
        }

        // Colors are applied for every permission, including those without impact rows.
        this.colorizeBackground(permission, container);

        TextView descTxtView = (TextView) dialog.findViewById(R.id.shop_card_offer_card_desc);
        descTxtView.setText(this.context.getString(cardDescResId));

        TextView validityNoteView = (TextView) dialog.findViewById(R.id.shop_card_offer_validity_note);
        validityNoteView.setText(this.context.getString(validityNoteResId));

        TextView nameTxtView = (TextView) dialog.findViewById(R.id.shop_card_offer_card_name);
        nameTxtView.setText(this.context.getString(cardNameResId));

        ImageView imgView = (ImageView) dialog.findViewById(R.id.shop_card_offer_card_img);
        imgView.setImageResource(permission.getXlImgResId());

        TextView priceTxtView = (TextView) dialog.findViewById(R.id.shop_extern_card_price);
        // The coins_amount format string receives the numeric value of the permission's price.
        priceTxtView.setText(this.resources.getString(
                R.string.coins_amount,
                permission.getPrice().getValue()));

        this.addCloseListener(dialog);

        View clickArea = dialog.findViewById(R.id.shop_extern_card_purchase_container);
        clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioEffects.getInstance(context).play(AudioEffect.CLICK);
                // The offer dialog is dismissed before debiting, so on failure the
                // insufficient-balance alert stands alone on screen.
                dialog.dismiss();
                // debitCoinsAccount returns false both when the balance is too low and when any
                // step throws, and both cases lead to the same insufficient-balance note.
                if (ShopCheckout.debitCoinsAccount(permissionOrder, context)) {
                    listener.onAccepted();
                } else {
                    String title = context.getString(R.string.shop_debit_failed_balance_insufficient_title);
                    String msg = context.getString(R.string.shop_debit_failed_balance_insufficient_msg);
                    showCoinsAccountBalanceIsInsufficientNote(title, msg, listener, context);
                }
            }
        });

        dialog.show();
    }

    /**
     * Close path: dismisses without charging and reports onDenied.
     */
    private void addCloseListener(final Dialog dialog) {
        View closeView = dialog.findViewById(R.id.shop_extern_card_close_dialog);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onDenied();
            }
        });
    }

    /**
     * Picks three colors by tier. Tier 1 uses blue for all three. Tier 2 uses yellow for the
     * dividers and image but dark blue for the price. Tier 3 and the one-off permissions such as
     * KO recovery, extra training slots, blitz calculation and squad slot use red. Anything else
     * falls back to blue. Example: SHOES_2 gets dark yellow dividers, a light yellow image
     * background and a dark blue price background.
     */
    private void colorizeBackground(Permission permission, ViewGroup container) {
        int lineBgColor, imgBgColor, priceBgColor;
        if (Permission.GLOVES_1.equals(permission) || Permission.SHORTS_1.equals(permission) ||
                Permission.SHOES_1.equals(permission) || Permission.SKILL_BOOST_1.equals(permission) ||
                Permission.HEALTH_EXTRA_RECOVERY_1.equals(permission)) {

            lineBgColor = ContextCompat.getColor(this.context, R.color.shop_blue_dark);
            imgBgColor = ContextCompat.getColor(this.context, R.color.shop_blue_light);
            priceBgColor = lineBgColor;
        } else if (Permission.GLOVES_2.equals(permission) || Permission.SHORTS_2.equals(permission) ||
                Permission.SHOES_2.equals(permission) || Permission.SKILL_BOOST_2.equals(permission) ||
                Permission.HEALTH_EXTRA_RECOVERY_2.equals(permission)
                ) {

            lineBgColor = ContextCompat.getColor(this.context, R.color.shop_yellow_dark);
            imgBgColor = ContextCompat.getColor(this.context, R.color.shop_yellow_light);
            priceBgColor = ContextCompat.getColor(this.context, R.color.shop_blue_dark);
        } else if (Permission.GLOVES_3.equals(permission) || Permission.SHORTS_3.equals(permission) ||
                Permission.SHOES_3.equals(permission) ||
                Permission.SKILL_BOOST_3.equals(permission) ||
                Permission.HEALTH_EXTRA_RECOVERY_3.equals(permission) ||
                Permission.FIGHT_KO_RECOVERY.equals(permission) ||
                Permission.ENABLE_TRAINING_SLOT_FOUR.equals(permission) ||
                Permission.ENABLE_TRAINING_SLOT_FIVE.equals(permission) ||
                Permission.BLITZ_FIGHT_CALCULATION.equals(permission) ||
                Permission.UNLOCK_SQUAD_BOXER_SLOT.equals(permission)) {

            lineBgColor = ContextCompat.getColor(this.context, R.color.shop_red_dark);
            imgBgColor = ContextCompat.getColor(this.context, R.color.shop_red_light);
            priceBgColor = lineBgColor;
        } else {
            lineBgColor = ContextCompat.getColor(this.context, R.color.shop_blue_dark);
            imgBgColor = ContextCompat.getColor(this.context, R.color.shop_blue_light);
            priceBgColor = lineBgColor;
        }

        // All four views are looked up inside the skills container, so the layout must nest the
        // dividers, price container and card image inside shop_card_offer_skills_container.
        View divider1 = container.findViewById(R.id.shop_card_offer_impact_line1);
        divider1.setBackgroundColor(lineBgColor);

        View divider2 = container.findViewById(R.id.shop_card_offer_impact_line2);
        divider2.setBackgroundColor(lineBgColor);

        View priceContainer = container.findViewById(R.id.shop_extern_card_price_container);
        priceContainer.setBackgroundColor(priceBgColor);

        View imgContainer = container.findViewById(R.id.shop_card_offer_card_img);
        imgContainer.setBackgroundColor(imgBgColor);
    }

    /**
     * The alert is not cancelable, so its OK button is the only way out and always reports
     * onDenied to the offer's listener.
     */
    private void showCoinsAccountBalanceIsInsufficientNote(
            String title,
            String msg,
            final CardOfferListener listener,
            Context context
    ) {
        // The parameters shadow the fields of the same name; the passed values are the ones used
        // here.
        String ok = context.getString(R.string.common_ok);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onDenied();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show();
    }
}
