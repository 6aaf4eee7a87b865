/*
 * Fills the pre-fight preview screen for both ring sides from a FightSettings: names, torso
 * portraits, item icons with their gear layers on the boxer, and skill values, then slides the two
 * skill panels in. All the work runs inside the constructor, in a fixed order. For each side and
 * each of five permission bundles, the boxer's highest permission is drawn and also handed back to
 * the settings through selected. When listening is on, only the human side's item icons open a
 * ShopItemList. Accepting an item there redraws it, adds it to the settings and refreshes the
 * human side's skill numbers.
 */
package com.lanvario.boxingmanager.fightview;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easyandroidanimations.library.SlideInAnimation;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.bitmap.BitmapPool;
import com.lanvario.boxingmanager.bitmap.BitmapPoolFactory;
import com.lanvario.boxingmanager.bitmap.BitmapType;
import com.lanvario.boxingmanager.fight.FightSettings;
import com.lanvario.boxingmanager.fight.RingSide;
import com.lanvario.boxingmanager.shop.Permission;
import com.lanvario.boxingmanager.shop.PermissionBundle;
import com.lanvario.boxingmanager.shop.ShopItemList;
import com.lanvario.boxingmanager.squad.BoxerImg;
import com.lanvario.boxingmanager.squad.BoxerImgLayer;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerSkills;

class FightPreviewButler {
    
    private Resources resources;
    private FightSettings settings;
    private Activity activity;
    
    /**
     * Main containers hold the portrait, the gloves and shorts layers and the skill text views;
     * item containers hold the five item icons per side.
     */
    private View leftViewContainer;
    private View rightViewContainer;
    
    private View leftItemContainer;
    private View rightItemContainer;
    
    /**
     * The listener flag picks between attaching shop click handlers to the human side's icons and
     * clearing click handlers on both sides' icons.
     */
    FightPreviewButler(FightSettings fightSettings, Activity parentActivity,
            Resources resources, boolean listener) {
        
        this.settings = fightSettings;
        this.activity = parentActivity;
        this.resources = resources;
        
        // The four containers must be looked up before any draw call below, because drawBoxer,
        // drawPermissionImage and the skill drawing search inside them.
        leftViewContainer = this.activity.findViewById(R.id
                .fight_preview_boxer_left_main_container);
        rightViewContainer = this.activity.findViewById(R.id
                .fight_preview_boxer_right_main_container);
        
        leftItemContainer = this.activity.findViewById(R.id
                .fight_preview_boxer_left_item_container);
        rightItemContainer = this.activity.findViewById(R.id
                .fight_preview_boxer_right_item_container);
        
        drawBoxerNames();

        drawBoxer();
        
        // Each permission drawn here is also passed to settings.selected, so the settings end up
        // holding a selection for all ten side and bundle pairs.
        drawPermissionImages();
        
        // True draws the human side and false draws the opposite side, so the pair covers both
        // boxers whichever side the human is on.
        drawSkillValues(true);
        drawSkillValues(false);
        
        if (listener) {
            appendListener();
        } else {
            removeListener();
        }
        
        // Starts last, so the skill panels slide in only after their values have been filled.
        animate();
        
    }
    
    /**
     * Both skill panels slide for 500 ms after a 750 ms delay, so the motion ends about 1250 ms
     * after construction; the left and right panels get different direction values.
     */
    private void animate() {
        
        long animDuration = 500;
        
        View view = activity.findViewById(R.id.fight_preview_boxer_left_skills);
        final SlideInAnimation animationLeft = new SlideInAnimation(view).setDirection(
                1).setDuration(animDuration);
        
        view = activity.findViewById(R.id.fight_preview_boxer_right_skills);
        final SlideInAnimation animationRight = new SlideInAnimation(view).setDirection(
                2).setDuration(animDuration);
        
        // A Handler made with no arguments binds to the calling thread's Looper, so this class
        // must be built on a thread that has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            
            @Override
            public void run() {
                animationLeft.animate();
                animationRight.animate();
            }
            
        }, 750);
        
    }
    
    /**
     * Both portraits come from the BOXER_TORSO pool at the MAIN layer; the gloves and shorts
     * layers are drawn separately by drawPermissionImage.
     */
    private void drawBoxer() {
        
        BitmapPool pool = BitmapPoolFactory.getPool(BitmapType.BOXER_TORSO);
        
        RingSide side = RingSide.LEFT;
        Boxer boxer = settings.getBoxer(side);
        BoxerImg img = boxer.getBoxerImg();
        ImageView imgView = (ImageView) leftViewContainer.findViewById(R.id
                .fight_preview_boxer_left_portrait);
        Drawable drawable = pool.getDrawable(img.getImgResId(BoxerImgLayer.MAIN), resources);
        imgView.setImageDrawable(drawable);
        
        side = RingSide.RIGHT;
        boxer = settings.getBoxer(side);
        img = boxer.getBoxerImg();
        imgView = (ImageView) rightViewContainer.findViewById(R.id
                .fight_preview_boxer_right_portrait);
        drawable = pool.getDrawable(img.getImgResId(BoxerImgLayer.MAIN), resources);
        imgView.setImageDrawable(drawable);
        
    }
    
    /**
     * Maps a side and bundle to the matching item icon inside viewContainer. The container passed
     * in must be that side's item container, or findViewById may find nothing.
     */
    private ImageView getPermissionImageView(PermissionBundle bundle, RingSide side,
            View viewContainer) {
        
        if (RingSide.LEFT.equals(side)) {
            if (PermissionBundle.GLOVES.equals(bundle)) {
                return (ImageView) viewContainer.findViewById(R.id
                        .fight_preview_boxer_left_item_gloves);
            } else if (PermissionBundle.SHORTS.equals(bundle)) {
                return (ImageView) viewContainer.findViewById(R.id
                        .fight_preview_boxer_left_item_shorts);
            } else if (PermissionBundle.SHOES.equals(bundle)) {
                return (ImageView) viewContainer.findViewById(R.id
                        .fight_preview_boxer_left_item_shoes);
            } else if (PermissionBundle.SKILL_BOOST.equals(bundle)) {
                return (ImageView) viewContainer.findViewById(R.id
                        .fight_preview_boxer_left_item_boost_skills);
            } else if (PermissionBundle.HEALTH_EXTRA_RECOVERY.equals(bundle)) {
                return (ImageView) viewContainer.findViewById(R.id
                        .fight_preview_boxer_left_item_health_extra_recovery);
            }
        }
        
        if (RingSide.RIGHT.equals(side)) {
            if (PermissionBundle.GLOVES.equals(bundle)) {
                return (ImageView) viewContainer.findViewById(R.id
                        .fight_preview_boxer_right_item_gloves);
            } else if (PermissionBundle.SHORTS.equals(bundle)) {
                return (ImageView) viewContainer.findViewById(R.id
                        .fight_preview_boxer_right_item_shorts);
            } else if (PermissionBundle.SHOES.equals(bundle)) {
                return (ImageView) viewContainer.findViewById(R.id
                        .fight_preview_boxer_right_item_shoes);
            } else if (PermissionBundle.SKILL_BOOST.equals(bundle)) {
                return (ImageView) viewContainer.findViewById(R.id
                        .fight_preview_boxer_right_item_boost_skills);
            } else if (PermissionBundle.HEALTH_EXTRA_RECOVERY.equals(bundle)) {
                return (ImageView) viewContainer.findViewById(R.id
                        .fight_preview_boxer_right_item_health_extra_recovery);
            }
        }
        
        // Reached for any side other than LEFT or RIGHT, such as null, or for a bundle outside the
        // five handled ones.
        throw new RuntimeException("failed to load image view!");
    }
    
    /**
     * Ten calls in all, the five bundles for LEFT then the same five for RIGHT; each call draws
     * that side's highest permission for the bundle.
     */
    private void drawPermissionImages() {
        
        RingSide side = RingSide.LEFT;
        PermissionBundle bundle = PermissionBundle.GLOVES;
        Permission permission = getBoxersHighestPermission(side, bundle);
        drawPermissionImage(side, bundle, permission);
        
        bundle = PermissionBundle.SHORTS;
        permission = getBoxersHighestPermission(side, bundle);
        drawPermissionImage(side, bundle, permission);
        
        bundle = PermissionBundle.SHOES;
        permission = getBoxersHighestPermission(side, bundle);
        drawPermissionImage(side, bundle, permission);
        
        bundle = PermissionBundle.SKILL_BOOST;
        permission = getBoxersHighestPermission(side, bundle);
        drawPermissionImage(side, bundle, permission);
        
        bundle = PermissionBundle.HEALTH_EXTRA_RECOVERY;
        permission = getBoxersHighestPermission(side, bundle);
        drawPermissionImage(side, bundle, permission);
        
        side = RingSide.RIGHT;
        bundle = PermissionBundle.GLOVES;
        permission = getBoxersHighestPermission(side, bundle);
        drawPermissionImage(side, bundle, permission);
        
        bundle = PermissionBundle.SHORTS;
        permission = getBoxersHighestPermission(side, bundle);
        drawPermissionImage(side, bundle, permission);
        
        bundle = PermissionBundle.SHOES;
        permission = getBoxersHighestPermission(side, bundle);
        drawPermissionImage(side, bundle, permission);
        
        bundle = PermissionBundle.SKILL_BOOST;
        permission = getBoxersHighestPermission(side, bundle);
        drawPermissionImage(side, bundle, permission);
        
        bundle = PermissionBundle.HEALTH_EXTRA_RECOVERY;
        permission = getBoxersHighestPermission(side, bundle);
        drawPermissionImage(side, bundle, permission);
        
    }
    
    /**
     * Draws one permission for a side. The item icon always comes from the ITEM pool, while only
     * GLOVES and SHORTS also repaint a layer on the portrait, using the BOXER_TORSO pool. SHOES,
     * SKILL_BOOST and HEALTH_EXTRA_RECOVERY change only the icon. The permission must be non-null
     * because its image id is read at once. Used both at startup and when a shop item is accepted.
     */
    private void drawPermissionImage(RingSide side, PermissionBundle bundle, Permission permission) {
        
        BitmapPool pool = BitmapPoolFactory.getPool(BitmapType.ITEM);
        // Any side that is not LEFT, null included, takes the right item container.
        View viewContainer = (RingSide.LEFT.equals(side)) ? leftItemContainer: rightItemContainer;
        ImageView imgView = getPermissionImageView(bundle, side, viewContainer);
        final Drawable drawable = pool.getDrawable(permission.getImgResId(), resources);
        imgView.setImageDrawable(drawable);
        
        // draw item img on boxer
        Boxer boxer = settings.getBoxer(side);
        BoxerImg boxerImg = boxer.getBoxerImg();
        
        if (PermissionBundle.GLOVES.equals(bundle)) {
            pool = BitmapPoolFactory.getPool(BitmapType.BOXER_TORSO);
            // The gloves layer image depends on both the boxer's own image set and the chosen
            // permission.
            Drawable boxerImgLayerDrawable = pool.getDrawable(boxerImg.getImgResId(
                    BoxerImgLayer.GLOVES, permission), resources);
            
            ImageView targetView;
            
            if (RingSide.LEFT.equals(side)) {
                targetView = (ImageView) leftViewContainer.findViewById(R.id
                        .fight_preview_boxer_left_gloves);
            } else {
                targetView = (ImageView) rightViewContainer.findViewById(R.id
                        .fight_preview_boxer_right_gloves);
            }
            
            targetView.setImageDrawable(boxerImgLayerDrawable);
        }
        
        if (PermissionBundle.SHORTS.equals(bundle)) {
            pool = BitmapPoolFactory.getPool(BitmapType.BOXER_TORSO);
            Drawable boxerImgLayerDrawable = pool.getDrawable(boxerImg.getImgResId(
                    BoxerImgLayer.SHORTS, permission), resources);
            
            ImageView targetView;
            
            if (RingSide.LEFT.equals(side)) {
                targetView = (ImageView) leftViewContainer.findViewById(R.id
                        .fight_preview_boxer_left_shorts);
            } else {
                targetView = (ImageView) rightViewContainer.findViewById(R.id
                        .fight_preview_boxer_right_shorts);
            }
            
            targetView.setImageDrawable(boxerImgLayerDrawable);
        }
        
        // Runs after the images are set, for every bundle, so the settings record what is now
        // shown for this side.
        settings.selected(side, bundle, permission);
        
    }
    
    private Permission getBoxersHighestPermission(RingSide side, PermissionBundle bundle) {
        return settings.getBoxersHighestPermission(side, bundle);
    }
    
    /**
     * Clears the click handlers on all ten item icons, five per side, so no icon opens the shop.
     */
    private void removeListener() {
        removeLeftBoxerItemClickListener();
        removeRightBoxerItemClickListener();
    }
    
    private void removeLeftBoxerItemClickListener() {
        View viewContainer = activity.findViewById(R.id.fight_preview_boxer_left_item_container);
        removeItemClickListener(viewContainer, R.id.fight_preview_boxer_left_item_gloves);
        removeItemClickListener(viewContainer, R.id.fight_preview_boxer_left_item_shorts);
        removeItemClickListener(viewContainer, R.id.fight_preview_boxer_left_item_shoes);
        removeItemClickListener(viewContainer, R.id.fight_preview_boxer_left_item_boost_skills);
        removeItemClickListener(viewContainer,
                R.id.fight_preview_boxer_left_item_health_extra_recovery);
    }
    
    private void removeRightBoxerItemClickListener() {
        View viewContainer = activity.findViewById(R.id.fight_preview_boxer_right_item_container);
        removeItemClickListener(viewContainer, R.id.fight_preview_boxer_right_item_gloves);
        removeItemClickListener(viewContainer, R.id.fight_preview_boxer_right_item_shorts);
        removeItemClickListener(viewContainer, R.id.fight_preview_boxer_right_item_shoes);
        removeItemClickListener(viewContainer, R.id.fight_preview_boxer_right_item_boost_skills);
        removeItemClickListener(viewContainer,
                R.id.fight_preview_boxer_right_item_health_extra_recovery);
    }
    
    /**
     * The view must exist under the container, since setOnClickListener is called on the result
     * without a check.
     */
    private void removeItemClickListener(View viewContainer, int resId) {
        View view = viewContainer.findViewById(resId);
        view.setOnClickListener(null);
    }
    
    /**
     * Only the human side gets handlers; any side other than LEFT counts as right. The opponent's
     * icons are left untouched here.
     */
    private void appendListener() {
        if (RingSide.LEFT.equals(RingSide.getHumanSide())) {
            appendLeftBoxerItemClickListener();
        } else {
            appendRightBoxerItemClickListener();
        }
    }
    
    private void appendLeftBoxerItemClickListener() {
        RingSide ringSide = RingSide.LEFT;
        final View container = activity.findViewById(R.id.fight_preview_boxer_left_item_container);
        appendItemClickListener(ringSide, PermissionBundle.GLOVES, container,
                R.id.fight_preview_boxer_left_item_gloves);
        appendItemClickListener(ringSide, PermissionBundle.SHORTS, container,
                R.id.fight_preview_boxer_left_item_shorts);
        appendItemClickListener(ringSide, PermissionBundle.SHOES, container,
                R.id.fight_preview_boxer_left_item_shoes);
        appendItemClickListener(ringSide, PermissionBundle.SKILL_BOOST, container,
                R.id.fight_preview_boxer_left_item_boost_skills);
        appendItemClickListener(ringSide, PermissionBundle.HEALTH_EXTRA_RECOVERY, container,
                R.id.fight_preview_boxer_left_item_health_extra_recovery);
    }
    
    private void appendRightBoxerItemClickListener() {
        RingSide ringSide = RingSide.RIGHT;
        final View container = activity.findViewById(R.id.fight_preview_boxer_right_item_container);
        appendItemClickListener(ringSide, PermissionBundle.GLOVES, container,
                R.id.fight_preview_boxer_right_item_gloves);
        appendItemClickListener(ringSide, PermissionBundle.SHORTS, container,
                R.id.fight_preview_boxer_right_item_shorts);
        appendItemClickListener(ringSide, PermissionBundle.SHOES, container,
                R.id.fight_preview_boxer_right_item_shoes);
        appendItemClickListener(ringSide, PermissionBundle.SKILL_BOOST, container,
                R.id.fight_preview_boxer_right_item_boost_skills);
        appendItemClickListener(ringSide, PermissionBundle.HEALTH_EXTRA_RECOVERY, container,
                R.id.fight_preview_boxer_right_item_health_extra_recovery);
    }
    
    /**
     * Each click builds a fresh ShopItemList for this bundle from the side's current permissions,
     * so the shop reflects items added on earlier accepts.
     */
    private void appendItemClickListener(final RingSide ringSide,
            final PermissionBundle bundle, final View container, int resId) {
        View view = container.findViewById(resId);
        view.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                ShopItemList itemList = new ShopItemList(bundle, resources, activity,
                        settings.getPermissions(ringSide), new ShopItemList.ShopItemListener() {
                    
                    @Override
                    public void onDenied() {
                    }
                    
                    @Override
                    public void onAccepted(Permission permission) {
                        drawPermissionImage(ringSide, bundle, permission);
                        settings.add(ringSide, permission);
                        drawSkillValues(true);
                    }
                });
                
                itemList.show();
            }
        });
    }
    
    /**
     * Shows the full name from getName for each side; the names are looked up from the activity
     * rather than from a container.
     */
    private void drawBoxerNames() {
        TextView textView = (TextView) activity.findViewById(R.id.fight_preview_boxer_left_name);
        textView.setText(settings.getBoxer(RingSide.LEFT).getName());
        
        textView = (TextView) activity.findViewById(R.id.fight_preview_boxer_right_name);
        textView.setText(settings.getBoxer(RingSide.RIGHT).getName());
    }
    
    /**
     * Reads the LEFT boxer's skills from the settings and writes each of the five values as text.
     * The (int) cast drops any fractional part of a floating value, so an attack of 7.9 shows as
     * "7".
     */
    private void drawLeftBoxerSkillValues() {
        RingSide ringSide = RingSide.LEFT;
        BoxerSkills skills = settings.getBoxerSkills(ringSide);
        TextView textView = (TextView) leftViewContainer.findViewById(R.id
                .fight_preview_boxer_left_attack);
        textView.setText(String.valueOf((int) skills.getAttack()));
        
        textView = (TextView) leftViewContainer.findViewById(R.id
                .fight_preview_boxer_left_defense);
        textView.setText(String.valueOf((int) skills.getDefense()));
        
        textView = (TextView) leftViewContainer.findViewById(R.id
                .fight_preview_boxer_left_strength);
        textView.setText(String.valueOf((int) skills.getStrength()));
        
        textView = (TextView) leftViewContainer.findViewById(R.id
                .fight_preview_boxer_left_stamina);
        textView.setText(String.valueOf((int) skills.getStamina()));
        
        textView = (TextView) leftViewContainer.findViewById(R.id
                .fight_preview_boxer_left_agility);
        textView.setText(String.valueOf((int) skills.getAgility()));
    }
    
    /**
     * Mirror of the left version for RIGHT, searching in the right main container and using the
     * same (int) truncation.
     */
    private void drawRightBoxerSkillValues() {
        RingSide ringSide = RingSide.RIGHT;
        BoxerSkills skills = settings.getBoxerSkills(ringSide);
        TextView textView = (TextView) rightViewContainer.findViewById(R.id
                .fight_preview_boxer_right_attack);
        textView.setText(String.valueOf((int) skills.getAttack()));
        
        textView = (TextView) rightViewContainer.findViewById(R.id
                .fight_preview_boxer_right_defense);
        textView.setText(String.valueOf((int) skills.getDefense()));
        
        textView = (TextView) rightViewContainer.findViewById(R.id
                .fight_preview_boxer_right_strength);
        textView.setText(String.valueOf((int) skills.getStrength()));
        
        textView = (TextView) rightViewContainer.findViewById(R.id
                .fight_preview_boxer_right_stamina);
        textView.setText(String.valueOf((int) skills.getStamina()));
        
        textView = (TextView) rightViewContainer.findViewById(R.id
                .fight_preview_boxer_right_agility);
        textView.setText(String.valueOf((int) skills.getAgility()));
    }
    
    /**
     * The human side comes from RingSide.getHumanSide(), and asHuman false flips it. For example,
     * with the human on LEFT and asHuman false, the target is RIGHT and drawRightBoxerSkillValues
     * runs.
     */
    private void drawSkillValues(boolean asHuman) {
        
        RingSide targetSide = RingSide.getHumanSide();
        if (!asHuman) {
            targetSide = targetSide.opposite();
        }
        
        if (RingSide.LEFT.equals(targetSide)) {
            drawLeftBoxerSkillValues();
        } else {
            drawRightBoxerSkillValues();
        }
    }
}
