/*
 * Shows a full-screen dialog with the three tiers of one permission bundle (gloves, shorts, shoes,
 * skill boost or health recovery) as cards with their skill impacts. Each card's purchase area is
 * wired by whether the boxer's wallet already holds that permission. Owned tiers get a pick icon
 * and report onAccepted at once. Other tiers get an info icon that hides the list and opens a
 * ShopCardOffer, dismissing the list after a purchase and showing it again after a refusal. The
 * close control and the back key report onDenied.
 */
package com.lanvario.boxingmanager.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.audio.AudioEffect;
import com.lanvario.boxingmanager.audio.AudioEffects;
import com.lanvario.boxingmanager.util.FontManager;
import com.lanvario.boxingmanager.vos.BoxerPermissions;

/**
 * Single-use list view; construct with bundle, wallet and caller, then call show.
 */
public class ShopItemList {

    /**
     * onAccepted receives the chosen tier's permission, whether it was already owned or has just
     * been bought.
     */
    public interface ShopItemListener {
        void onAccepted(Permission permission);

        void onDenied();
    }

    /**
     * Selects which group of three tiers is listed; unknown bundles fall back to health recovery.
     */
    private PermissionBundle bundle;

    private Resources resources;

    private Context context;

    /**
     * Decides per tier whether picking it is free, and supplies the boxer id for permanent
     * purchases.
     */
    private BoxerPermissions wallet;

    private ShopItemListener caller;

    public ShopItemList(
            PermissionBundle bundle,
            Resources resources,
            Context context,
            BoxerPermissions wallet,
            ShopItemListener caller
    ) {
        this.bundle = bundle;
        this.resources = resources;
        this.context = context;
        this.wallet = wallet;
        this.caller = caller;
    }

    /**
     * Order of steps: build the item group, draw the three cards, attach purchase listeners,
     * attach close handling, then show.
     */
    public void show() {
        int shopCardListLayoutId = R.layout.shop_extern_card_list;

        final Dialog itemListDialog = new Dialog(
                this.context,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        itemListDialog.setContentView(shopCardListLayoutId);
        // Not cancelable, so the dialog closes only through the key listener and the click paths
        // wired below.
        itemListDialog.setCancelable(false);

        Typeface iconFont = FontManager.getTypeface(context, "fonts/fontawesome-webfont.ttf");
        TextView closeTxtView = (TextView) itemListDialog.findViewById(R.id.shop_extern_card_list_close_dialog);
        closeTxtView.setTypeface(iconFont);

        TextView purchaseTxtView1 = (TextView) itemListDialog.findViewById(R.id.shop_card_list_card1_purchase_txt);
        purchaseTxtView1.setTypeface(iconFont);

        TextView purchaseTxtView2 = (TextView) itemListDialog.findViewById(R.id.shop_card_list_card2_purchase_txt);
        purchaseTxtView2.setTypeface(iconFont);

        TextView purchaseTxtView3 = (TextView) itemListDialog.findViewById(R.id.shop_card_list_card3_purchase_txt);
        purchaseTxtView3.setTypeface(iconFont);

        // Item order in the group fixes which card slot shows which tier.
        ItemGroup itemGroup = this.createItemGroup();

        TextView nameTxtView = (TextView) itemListDialog.findViewById(R.id.shop_card_list_name);
        nameTxtView.setText(this.context.getString(itemGroup.getNameResId()));

        Item[] items = itemGroup.getItems();

        ViewGroup container = (ViewGroup) itemListDialog.findViewById(R.id.shop_card_list_container);

        this.drawItems(items, container);
        this.addOnClickListener(items, container, itemListDialog);
        this.addCloseListener(itemListDialog);

        itemListDialog.show();
    }

    /**
     * Closing by the close control or by the back key both go through onDenied.
     */
    private void addCloseListener(final Dialog dialog) {
        View closeView = dialog.findViewById(R.id.shop_extern_card_list_close_dialog);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDenied(dialog);
            }
        });

        // The listener returns true for every key, so the dialog consumes all key events. Key
        // events arrive for both press and release, and the isShowing check stops the release from
        // reporting onDenied a second time after the press has dismissed the dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface df, int keyCode, KeyEvent event) {
                if (dialog.isShowing() && keyCode == KeyEvent.KEYCODE_BACK) {
                    onDenied(dialog);
                }
                return true;
            }
        });
    }

    /**
     * The caller is notified before the dialog is dismissed.
     */
    private void onDenied(Dialog dialog) {
        caller.onDenied();
        dialog.dismiss();
    }

    /**
     * Maps the bundle to its item group; any other bundle value, null included, gets the
     * health-recovery group because equals on the constants simply returns false.
     */
    private ItemGroup createItemGroup() {
        ItemGroup group;
        if (PermissionBundle.GLOVES.equals(this.bundle)) {
            group = this.createGlovesItemGroup();
        } else if (PermissionBundle.SHORTS.equals(this.bundle)) {
            group = this.createShortsItemGroup();
        } else if (PermissionBundle.SHOES.equals(this.bundle)) {
            group = this.createShoesItemGroup();
        } else if (PermissionBundle.SKILL_BOOST.equals(this.bundle)) {
            group = this.createSkillBoostItemGroup();
        } else {
            group = this.createHealthExtraRecoveryItemGroup();
        }
        return group;
    }

    /**
     * Every group builder returns exactly three items in tier order 1, 2, 3, matching the three
     * fixed card slots. drawItems and addOnClickListener read indices 0 to 2, so a group must hold
     * at least three items.
     */
    private ItemGroup createHealthExtraRecoveryItemGroup() {
        Item[] items = new Item[3];
        items[0] = new Item(Permission.HEALTH_EXTRA_RECOVERY_1);
        items[1] = new Item(Permission.HEALTH_EXTRA_RECOVERY_2);
        items[2] = new Item(Permission.HEALTH_EXTRA_RECOVERY_3);
        int nameResId = R.string.shop_item_health_recovery_name;
        return new ItemGroup(nameResId, items);
    }

    private ItemGroup createSkillBoostItemGroup() {
        Item[] items = new Item[3];
        items[0] = new Item(Permission.SKILL_BOOST_1);
        items[1] = new Item(Permission.SKILL_BOOST_2);
        items[2] = new Item(Permission.SKILL_BOOST_3);
        int nameResId = R.string.shop_item_skill_boost_name;
        return new ItemGroup(nameResId, items);
    }

    private ItemGroup createShoesItemGroup() {
        Item[] items = new Item[3];
        items[0] = new Item(Permission.SHOES_1);
        items[1] = new Item(Permission.SHOES_2);
        items[2] = new Item(Permission.SHOES_3);
        int nameResId = R.string.shop_item_shoes_name;
        return new ItemGroup(nameResId, items);
    }

    private ItemGroup createShortsItemGroup() {
        Item[] items = new Item[3];
        items[0] = new Item(Permission.SHORTS_1);
        items[1] = new Item(Permission.SHORTS_2);
        items[2] = new Item(Permission.SHORTS_3);
        int nameResId = R.string.shop_item_shorts_name;
        return new ItemGroup(nameResId, items);
    }

    private ItemGroup createGlovesItemGroup() {
        Item[] items = new Item[3];
        items[0] = new Item(Permission.GLOVES_1);
        items[1] = new Item(Permission.GLOVES_2);
        items[2] = new Item(Permission.GLOVES_3);
        int nameResId = R.string.shop_item_gloves_name;
        return new ItemGroup(nameResId, items);
    }

    /**
     * Draws each of the three items into its card slot. Each slot has a card image id plus five
     * impact image ids and five impact text ids, and the ids differ only by card number.
     */
    private void drawItems(Item[] items, ViewGroup container) {
        int i = 0;
        Item item = items[i++];
        int[] cardSlot1ImpactImgResIds = new int[5];
        cardSlot1ImpactImgResIds[0] = R.id.shop_card_list_card1_impact1_img;
        cardSlot1ImpactImgResIds[1] = R.id.shop_card_list_card1_impact2_img;
        cardSlot1ImpactImgResIds[2] = R.id.shop_card_list_card1_impact3_img;
        cardSlot1ImpactImgResIds[3] = R.id.shop_card_list_card1_impact4_img;
        cardSlot1ImpactImgResIds[4] = R.id.shop_card_list_card1_impact5_img;
        int[] cardSlot1ImpactTxtResIds = new int[5];
        cardSlot1ImpactTxtResIds[0] = R.id.shop_card_list_card1_impact1_txt;
        cardSlot1ImpactTxtResIds[1] = R.id.shop_card_list_card1_impact2_txt;
        cardSlot1ImpactTxtResIds[2] = R.id.shop_card_list_card1_impact3_txt;
        cardSlot1ImpactTxtResIds[3] = R.id.shop_card_list_card1_impact4_txt;
        cardSlot1ImpactTxtResIds[4] = R.id.shop_card_list_card1_impact5_txt;
        SkillsImpactOnCardDrawer.drawItem(
                this.resources,
                container,
                item,
                R.id.shop_card_list_card1_img,
                cardSlot1ImpactImgResIds,
                cardSlot1ImpactTxtResIds);

        // The second item goes to card slot 2; the array names mention gloves, but the code uses
        // these arrays for every bundle.
        item = items[i++];
        int[] gloveW2CardSlot1ImpactImgResIds = new int[5];
        gloveW2CardSlot1ImpactImgResIds[0] = R.id.shop_card_list_card2_impact1_img;
        gloveW2CardSlot1ImpactImgResIds[1] = R.id.shop_card_list_card2_impact2_img;
        gloveW2CardSlot1ImpactImgResIds[2] = R.id.shop_card_list_card2_impact3_img;
        gloveW2CardSlot1ImpactImgResIds[3] = R.id.shop_card_list_card2_impact4_img;
        gloveW2CardSlot1ImpactImgResIds[4] = R.id.shop_card_list_card2_impact5_img;
        int[] gloveW2CardSlot1ImpactTxtResIds = new int[5];
        gloveW2CardSlot1ImpactTxtResIds[0] = R.id.shop_card_list_card2_impact1_txt;
        gloveW2CardSlot1ImpactTxtResIds[1] = R.id.shop_card_list_card2_impact2_txt;
        gloveW2CardSlot1ImpactTxtResIds[2] = R.id.shop_card_list_card2_impact3_txt;
        gloveW2CardSlot1ImpactTxtResIds[3] = R.id.shop_card_list_card2_impact4_txt;
        gloveW2CardSlot1ImpactTxtResIds[4] = R.id.shop_card_list_card2_impact5_txt;
        SkillsImpactOnCardDrawer.drawItem(
                this.resources,
                container,
                item,
                R.id.shop_card_list_card2_img,
                gloveW2CardSlot1ImpactImgResIds,
                gloveW2CardSlot1ImpactTxtResIds);

        // Third and last item; i is not advanced further.
        item = items[i];
        int[] gloveW3CardSlot1ImpactImgResIds = new int[5];
        gloveW3CardSlot1ImpactImgResIds[0] = R.id.shop_card_list_card3_impact1_img;
        gloveW3CardSlot1ImpactImgResIds[1] = R.id.shop_card_list_card3_impact2_img;
        gloveW3CardSlot1ImpactImgResIds[2] = R.id.shop_card_list_card3_impact3_img;
        gloveW3CardSlot1ImpactImgResIds[3] = R.id.shop_card_list_card3_impact4_img;
        gloveW3CardSlot1ImpactImgResIds[4] = R.id.shop_card_list_card3_impact5_img;
        int[] gloveW3CardSlot1ImpactTxtResIds = new int[5];
        gloveW3CardSlot1ImpactTxtResIds[0] = R.id.shop_card_list_card3_impact1_txt;
        gloveW3CardSlot1ImpactTxtResIds[1] = R.id.shop_card_list_card3_impact2_txt;
        gloveW3CardSlot1ImpactTxtResIds[2] = R.id.shop_card_list_card3_impact3_txt;
        gloveW3CardSlot1ImpactTxtResIds[3] = R.id.shop_card_list_card3_impact4_txt;
        gloveW3CardSlot1ImpactTxtResIds[4] = R.id.shop_card_list_card3_impact5_txt;
        SkillsImpactOnCardDrawer.drawItem(
                this.resources,
                container,
                item,
                R.id.shop_card_list_card3_img,
                gloveW3CardSlot1ImpactImgResIds,
                gloveW3CardSlot1ImpactTxtResIds);
    }

    /**
     * Wires the purchase area and label of card slots 1 to 3 to items 0 to 2, in the same order
     * drawItems used.
     */
    private void addOnClickListener(
            Item[] items,
            ViewGroup container,
            Dialog itemListDialog
    ) {
        int cI = 0;
        Item cLI = items[cI++];
        this.addOnClickListenerIntern(
                cLI,
                container,
                R.id.shop_card_list_card1_purchase_container,
                R.id.shop_card_list_card1_purchase_txt,
                itemListDialog);

        cLI = items[cI++];
        this.addOnClickListenerIntern(
                cLI,
                container,
                R.id.shop_card_list_card2_purchase_container,
                R.id.shop_card_list_card2_purchase_txt,
                itemListDialog);

        cLI = items[cI];
        this.addOnClickListenerIntern(
                cLI,
                container,
                R.id.shop_card_list_card3_purchase_container,
                R.id.shop_card_list_card3_purchase_txt,
                itemListDialog);
    }

    /**
     * The wallet check is made once, while the list is being built, so the wallet's state at show
     * time fixes each card's behavior.
     */
    private void addOnClickListenerIntern(
            Item item,
            ViewGroup container,
            int clickAreaResId,
            int txtAreaResId,
            Dialog itemListDialog
    ) {
        View clickArea = container.findViewById(clickAreaResId);
        TextView txtArea = (TextView) container.findViewById(txtAreaResId);
        if (this.wallet.contains(item.getPermission())) {
            this.addPickItemListener(clickArea, txtArea, item.getPermission(), itemListDialog);
        } else {
            this.addCardOfferListener(clickArea, txtArea, item.getPermission(), itemListDialog);
        }
    }

    /**
     * Offer path for a tier not yet owned. The list is only hidden, not dismissed, so it can be
     * shown again with its listeners intact if the offer is refused.
     */
    private void addCardOfferListener(
            View clickArea,
            TextView txtArea,
            final Permission permission,
            final Dialog itemListDialog
    ) {
        // fa_info is glyph text shown as an icon by the icon font set on the purchase labels in
        // show.
        txtArea.setText(R.string.fa_info);
        clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioEffects.getInstance(ShopItemList.this.context).play(AudioEffect.CLICK);
                itemListDialog.hide();
                PermissionOrder order;
                // Permanent permissions are ordered for the wallet's boxer; other validities get
                // an order without a boxer, so ShopCheckout skips the database write for them.
                if (PermissionValidity.PERMANENT.equals(permission.getValidity())) {
                    order = PermissionOrder.createOrder(permission, wallet.getBoxerId());
                } else {
                    order = PermissionOrder.createOrder(permission);
                }
                ShopCardOffer offerView = new ShopCardOffer(
                        order,
                        resources,
                        context,
                        new ShopCardOffer.CardOfferListener() {
                            @Override
                            public void onAccepted() {
                                // After a successful purchase the caller learns the permission,
                                // and then the hidden list is dismissed for good.
                                caller.onAccepted(permission);
                                itemListDialog.dismiss();
                            }

                            @Override
                            public void onDenied() {
                                // A refused or failed offer brings the hidden list back, without
                                // calling the caller.
                                itemListDialog.show();
                            }
                        });
                offerView.show();
            }
        });
    }

    /**
     * Pick path for a tier already in the wallet: no offer and no charge; the caller gets the
     * permission and the list closes.
     */
    private void addPickItemListener(
            View clickArea,
            TextView txtArea,
            final Permission permission,
            final Dialog itemListDialog
    ) {
        txtArea.setText(R.string.fa_magic);
        clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioEffects.getInstance(ShopItemList.this.context).play(AudioEffect.CLICK);
                caller.onAccepted(permission);
                itemListDialog.dismiss();
            }
        });
    }
}
