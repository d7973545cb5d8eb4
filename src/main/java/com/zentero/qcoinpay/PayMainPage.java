/*
 * Builds the payment screen as a view tree and manages a single overlay on top of it. The
 * constructor stacks a title bar, a shade image, the order info bar, a second shade and the
 * product panel in contentLayout, each placed below the one before by id. It then lays loadingView
 * over them in the FrameLayout rootLayout. showOverlay swaps the loading view for a dimmed overlay
 * holding one content view, and dismissOverlay removes it. The touch listeners call back into
 * dismissOverlay, and the back button reports through payCallback.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

public final class PayMainPage {
    public Activity activity;
    public FrameLayout rootLayout;
    public RelativeLayout contentLayout;
    public RelativeLayout overlayLayout;
    private ResourceLoader resourceLoader;
    public DealInfoBar infoBar;
    public ProductPanel productPanel;
    public View contentView;
    public LoadingView loadingView;
    public ResultPage resultPage;
    private PayHost host;
    /**
     * Package-private so BackClickListener can call onBack; it is also handed to ProductPanel.
     */
    PayCallback payCallback;

    public PayMainPage(Activity activity, PayHost host, PayCallback payCallback) {
        this.activity = activity;
        this.host = host;
        this.payCallback = payCallback;
        // A shared singleton: whichever activity first creates it fixes its density folder.
        resourceLoader = ResourceLoader.getInstance(activity);

        // 生成根视图
        rootLayout = new FrameLayout(activity);
        // rootLayout is a FrameLayout, so views added later draw on top: the content first, then
        // the loading view, and later the overlay.
        contentLayout = new RelativeLayout(activity);
        rootLayout.addView(contentLayout);

        TextView txtGoback = new TextView(activity);
        resourceLoader.setStateBackground(txtGoback, "bg_titlebtn_nor.9.png",
                "bg_titlebtn_press.9.png", "bg_titlebtn_nor.9.png");
        txtGoback.setTextColor(Color.WHITE);
        txtGoback.setTextSize(13);
        txtGoback.setGravity(Gravity.CENTER);
        txtGoback.setId(ViewUtils.generateId());
        txtGoback.setText(Strings.get(StringKey.goback));
        LayoutParams params = new LayoutParams(
                ViewUtils.dipToPx(activity, 55.5F), ViewUtils.dipToPx(activity, 32.5F));
        txtGoback.setLayoutParams(params);

        TitleBar titleBar = new TitleBar(activity, txtGoback);
        // The title bar needs an id because titleShade is placed BELOW it; every later block in
        // the column is chained to the one above in the same way.
        titleBar.setId(ViewUtils.generateId());
        // BackClickListener hides the keyboard before it calls payCallback.onBack.
        titleBar.setOnBackClickListener(new BackClickListener(this));
        LayoutParams relativeLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, ViewUtils
                .dipToPx(activity, 48.5F));
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        contentLayout.addView(titleBar, relativeLayoutParams);

        // 生成标题阴影图
        ImageView titleShade = new ImageView(activity);
        titleShade.setId(ViewUtils.generateId());
        titleShade.setScaleType(ScaleType.FIT_XY);
        titleShade.setImageDrawable(resourceLoader.getDrawable("img_titleshade.png"));
        RelativeLayout.LayoutParams shadeParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        shadeParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        contentLayout.addView(titleShade, shadeParams);

        // 生成订单信息
        int heightInfoBar = ViewUtils.dipToPx(activity, 35.5f);
        LayoutParams dealInfoParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, heightInfoBar);
        dealInfoParams.addRule(RelativeLayout.BELOW, titleShade.getId());

        // The DealInfoBar's views are built here: its layout holds infoLayout, which holds a grey
        // label followed by productText, a single-line field left empty here.
        infoBar = new DealInfoBar(activity);
        infoBar.layout = new LinearLayout(infoBar.activity);
        infoBar.layout.setBackgroundDrawable(
                ResourceLoader.getInstance(infoBar.activity).getDrawable("bg_dealinfo.png"));
        infoBar.infoLayout = new LinearLayout(infoBar.activity);
        TextView productLabel = new TextView(infoBar.activity);
        productLabel.setTextSize(16);
        productLabel.setText(Strings.get(StringKey.tip_product));
        productLabel.setTextColor(Color.GRAY);
        infoBar.productText = new TextView(infoBar.activity);
        infoBar.productText.setTextSize(16);
        infoBar.productText.setTextColor(0xFF333333);
        infoBar.productText.setSingleLine();
        infoBar.infoLayout.addView(productLabel);
        infoBar.infoLayout.addView(infoBar.productText);
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoParams.gravity = Gravity.CENTER_VERTICAL;
        infoBar.layout.addView(infoBar.infoLayout, infoParams);
        // The info bar's outer layout is what goes into the column, so it is the view that takes
        // the id the next shade refers to.
        LinearLayout dealInfoWidget = infoBar.layout;
        dealInfoWidget.setId(ViewUtils.generateId());
        contentLayout.addView(dealInfoWidget, dealInfoParams);

        // 生成订单阴影图
        ImageView dealInfoShadeImage = new ImageView(activity);
        dealInfoShadeImage.setId(ViewUtils.generateId());
        dealInfoShadeImage.setScaleType(ScaleType.FIT_XY);
        dealInfoShadeImage.setImageDrawable(resourceLoader.getDrawable("img_dealshade.png"));
        RelativeLayout.LayoutParams shadeParams0 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        shadeParams0.addRule(RelativeLayout.BELOW, dealInfoWidget.getId());
        contentLayout.addView(dealInfoShadeImage, shadeParams0);

        // 生成产品界面
        productPanel = new ProductPanel(activity, payCallback);
        productPanel.panelView.setId(ViewUtils.generateId());

        // 产品界面显示形式
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout container1 = new RelativeLayout(activity);
        root.addView(container1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        RelativeLayout container2 = new RelativeLayout(activity);
        container2.addView(productPanel.panelView, new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container1.addView(container2, new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        rootParams.addRule(RelativeLayout.BELOW, dealInfoShadeImage.getId());
        contentLayout.addView(root, rootParams);

        // 生成载入控件
        loadingView = new LoadingView(activity);
        loadingView.setMessage(Strings.get(StringKey.loading_state_loading));

        // Added last, so the loading view covers the content until showOverlay removes it.
        rootLayout.addView(loadingView);
    }

    // 添加一个浮层
    public final void showOverlay(View content, boolean touchable) {
        if (overlayLayout == null) {
            overlayLayout = new RelativeLayout(activity);
        }
        // Both branches set the same dim background; only the touch listener differs, and it
        // replaces any listener from an earlier call.
        if (touchable) {
            overlayLayout.setBackgroundColor(0x88000000);
            // 屏蔽触摸
            overlayLayout.setOnTouchListener(new ConsumeTouchListener(this));
        } else {
            overlayLayout.setBackgroundColor(0x88000000);
            // 同时，让用户有办法移除浮层
            overlayLayout.setOnTouchListener(new DismissTouchListener(this));
        }

        // Existing layout params are cast, so content that already carries params from another
        // layout class throws ClassCastException here.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) content
                .getLayoutParams();
        // With no params set, the width is three quarters of the root's shorter side and the
        // content is centered. Example: a 1080x1920 portrait root gives 810, and a 1920x1080
        // landscape root also gives 1080*3/4 = 810. Before the root is laid out both sides are 0,
        // so the width is 0.
        if (rlp == null) {
            int w = rootLayout.getWidth();
            int h = rootLayout.getHeight();
            if (w > h) {
                w = h * 3 / 4;
            } else {
                w = w * 3 / 4;
            }
            rlp = new RelativeLayout.LayoutParams(w, LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        }

        // The overlay comes off the root before its children are swapped, so adding it again does
        // not find it already attached. removeAllViews keeps just one content view at a time.
        // Nothing in this class adds the loading view back.
        rootLayout.removeView(loadingView);
        rootLayout.removeView(overlayLayout);
        overlayLayout.removeAllViews();
        overlayLayout.addView(content, rlp);
        rootLayout.addView(overlayLayout);
    }

    /**
     * Leaves the content inside overlayLayout, where the next showOverlay clears it; before the
     * first overlay this does nothing.
     */
    public final void dismissOverlay() {
        if (overlayLayout != null) {
            rootLayout.removeView(overlayLayout);
        }
    }
}
