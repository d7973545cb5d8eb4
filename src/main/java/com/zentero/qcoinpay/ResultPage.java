/*
 * Builds the result screen as one vertical column: a title bar with no button, a shade image, a
 * row with the success icon beside the amount and subtitle texts, a note line, and a done button.
 * amountText, subtitleText and noteText are left empty here for other code to fill. The done
 * button closes the activity through ResultCloseListener.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ResultPage {
    public LinearLayout contentLayout;
    public TextView amountText;
    public TextView subtitleText;
    public TextView noteText;
    /**
     * Package-private so ResultCloseListener can set the result and finish this activity.
     */
    Activity activity;
    private ResourceLoader resourceLoader;

    public ResultPage(Activity activity) {
        this.activity = activity;
        resourceLoader = ResourceLoader.getInstance(activity);

        // 交易结果布局
        contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        TitleBar titleBar = new TitleBar(activity, null);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ViewUtils.dipToPx(activity, 48.5F));
        contentLayout.addView(titleBar, linearLayoutParams);

        // 标题阴影
        ImageView titleShade = new ImageView(activity);
        titleShade.setScaleType(ScaleType.FIT_XY);
        titleShade.setImageDrawable(resourceLoader.getDrawable("img_titleshade.png"));
        LinearLayout.LayoutParams shadeParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout.addView(titleShade, shadeParams);

        // 成功与失败通知控件
        ImageView successImage = new ImageView(activity);
        successImage.setScaleType(ScaleType.FIT_XY);
        // Set as a background, so the image fills the square the icon gets in container1.
        resourceLoader.setBackground(successImage, "img_success.png");

        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);

        amountText = new TextView(activity);
        amountText.setTextColor(0xFF333333);
        amountText.setTextSize(20);
        container.addView(amountText, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        subtitleText = new TextView(activity);
        subtitleText.setTextColor(Color.GRAY);
        subtitleText.setTextSize(14);
        container.addView(subtitleText, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // LinearLayout defaults to horizontal, so the icon sits to the left of the text column.
        LinearLayout container1 = new LinearLayout(activity);
        int m = ViewUtils.dipToPx(activity, 45.5F);
        container1.addView(successImage, new LinearLayout.LayoutParams(m, m));
        container1.addView(container, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // 充值与扣款备注控件
        noteText = new TextView(activity);
        noteText.setTextColor(Color.GRAY);
        noteText.setTextSize(14);

        // 支付完成以后点击“完成”的按钮
        TextView textView = new TextView(activity);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setTextColor(Color.WHITE);
        resourceLoader.setStateBackground(textView, "btn_nor.9.png",
                "btn_press.9.png", "btn_nor.9.png");
        textView.setText(Strings.get(StringKey.result_msg_back));
        textView.setOnClickListener(new ResultCloseListener(this));

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // This margin is shared by the row and the note: 20dp on the left, top and right, none
        // below.
        int margin = ViewUtils.dipToPx(activity, 20.0F);
        params2.setMargins(margin, margin, margin, 0);
        params2.gravity = Gravity.CENTER_HORIZONTAL;
        // The row, the note and the button are each centered horizontally in the column.
        contentLayout.addView(container1, params2);

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params3.setMargins(margin, margin, margin, 0);
        params3.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(noteText, params3);
        // The button width is the shorter screen side, minus 2, minus 100.5dp plus 54dp. Example:
        // if those convert to 201 and 108 px on a 720x1280 portrait screen, the width is 720 - 2 -
        // 309 = 409 px.
        int i = ScreenUtils.getScreenWidth(activity)
                > ScreenUtils.getScreenHeight(activity)
                ? ScreenUtils.getScreenHeight(activity) - 2
                - (ViewUtils.dipToPx(activity, 100.5F) + ViewUtils.dipToPx(activity, 54.0F))
                : ScreenUtils.getScreenWidth(activity) - 2
                - (ViewUtils.dipToPx(activity, 100.5F) + ViewUtils.dipToPx(activity, 54.0F));
        // The button is 40.5dp high and sits 30dp below the note.
        int heightButton = ViewUtils.dipToPx(activity, 40.5F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(i, heightButton);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = ViewUtils.dipToPx(activity, 30.0F);
        contentLayout.addView(textView, params);
    }
}
