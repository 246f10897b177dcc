/*
 * Drives the first of four resume-creation steps: a gender choice, a year/month birthday picker,
 * an education picker, a phone-change dialog with a verification-code countdown, a sync checkbox
 * and a button that opens MutualResumeTwoActivity. All clicks on the page route through onClick,
 * which either restyles views directly or builds a popup and then shows it. The three popup
 * builders (time, education, updphone) each replace the single popupWindow field, so each must run
 * before showAtLocation is called on that field. Inside a popup, LoopView listeners copy the
 * scrolled value into the year, mooth or education fields, and the popup's confirm button reads
 * those fields into the page's text views.
 */
package com.cyribex.rc.view.qzactivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyribex.rc.R;
import com.cyribex.rc.base.BaseActivity;
import com.cyribex.rc.base.JTApplication;
import com.cyribex.rc.bean.Loop;
import com.cyribex.rc.loopview.LoopView;
import com.cyribex.rc.loopview.OnItemSelectedListener;
import com.cyribex.rc.utils.CountDownTimerUtils;
import com.cyribex.rc.utils.SupportMultipleScreensUtil;
import com.cyribex.rc.utils.TimeUtil;

import java.util.ArrayList;

public class MutualResumeActivity extends BaseActivity {
    private LinearLayout ll_back;
    private TextView tv_menuname, btn_next, tv_birthday, tv_education, tv_phone, tv_updphone, tv_nan, tv_nv;
    /**
     * Shared by all three dialogs and replaced each time one is built; the dismiss handlers read
     * this field rather than a local, so they close whichever popup was created last.
     */
    private PopupWindow popupWindow;
    private EditText et_name, et_weixin;
    private LinearLayout ll_nan, ll_nv, ll_synphone;
    private ImageView iv_nan, iv_nv;
    private CheckBox cb_select;
    private RelativeLayout rl_birthday, rl_education;
    /**
     * These lists are reused across popup openings; initData and educationData clear them before
     * refilling so reopening a picker does not duplicate entries.
     */
    ArrayList<String> list_year = new ArrayList<>();
    ArrayList<String> list_mooth = new ArrayList<>();
    ArrayList<String> educationinfo = new ArrayList<>();
    LoopView lv_education;
    LoopView loopView_year, loopView_mooth;
    String education;
    /**
     * Hold the picker's current selection; initData resets them to the current year and month, so
     * confirming without scrolling writes the present month.
     */
    int year, mooth;


    @Override
    public void initVariable() {
        // The layout must be set before init and initView, because their findViewById calls look
        // up views in this inflated content.
        setContentView(R.layout.activity_mutualresume);
        JTApplication.getInstance().addActivity(this);
        init();
        initView();
    }

    /**
     * 初始化顶部
     */
    private void init() {
        ll_back = findViewById(R.id.ll_back);
        tv_menuname = findViewById(R.id.tv_menuname);
        tv_menuname.setText("创建简历1/4");
        tv_menuname.setVisibility(View.VISIBLE);
        // Back is handled in onClick, which finishes this activity.
        ll_back.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        et_name = findViewById(R.id.et_name);
        ll_nan = findViewById(R.id.ll_nan);
        ll_nv = findViewById(R.id.ll_nv);
        iv_nan = findViewById(R.id.iv_nan);
        iv_nv = findViewById(R.id.iv_nv);
        tv_nan = findViewById(R.id.tv_nan);
        tv_nv = findViewById(R.id.tv_nv);
        rl_birthday = findViewById(R.id.rl_birthday);
        tv_birthday = findViewById(R.id.tv_birthday);
        rl_education = findViewById(R.id.rl_education);
        tv_education = findViewById(R.id.tv_education);
        tv_phone = findViewById(R.id.tv_phone);
        tv_updphone = findViewById(R.id.tv_updphone);
        et_weixin = findViewById(R.id.et_weixin);
        ll_synphone = findViewById(R.id.ll_synphone);
        cb_select = findViewById(R.id.cb_select);
        // The checkbox cannot toggle itself; its checked state and image change only through the
        // ll_synphone click in onClick, so the whole row acts as the touch target.
        cb_select.setFocusable(false);
        cb_select.setEnabled(false);
        cb_select.setClickable(false);
        btn_next = findViewById(R.id.btn_next);
        ll_nan.setOnClickListener(this);
        ll_nv.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        rl_education.setOnClickListener(this);
        tv_updphone.setOnClickListener(this);
        ll_synphone.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    /**
     * 弹出框的可供选择的内容
     **/
    private void initData() {
        loopView_year.setNotLoop();
        loopView_mooth.setNotLoop();
        list_year.clear();
        list_mooth.clear();
        year = getYear();
        mooth = getMooth();
        // Builds 71 year entries, from the current year minus 70 up to and including the current
        // year, e.g. Y-70 at index 0 and Y at index 70.
        for (int i = year - 70; i < year + 1; i++) {
            Loop loop = new Loop();
            loop.setValue("" + i);
            list_year.add(loop.getValue());
        }
        loopView_year.setItems(list_year);
        // Because the list ends at the current year, this scan matches the last entry and
        // positions the wheel at index 70.
        for (int i = 0; i < list_year.size(); i++) {
            if (Integer.parseInt(list_year.get(i)) == getYear()) {
                loopView_year.setCurrentPosition(i);
            }
        }
        // Months are stored as the strings 1 to 12, so a month value m maps to index m-1, e.g.
        // month 3 selects index 2.
        for (int i = 1; i < 13; i++) {
            Loop loop = new Loop();
            loop.setValue("" + i);
            list_mooth.add(loop.getValue());
        }
        loopView_mooth.setItems(list_mooth);
        loopView_mooth.setCurrentPosition(getMooth() - 1);
    }

    /**
     * 点击事件
     **/
    private void initEvent(int temp) {
        // Called after the items are set: 0 wires the year and month wheels, 2 wires the education
        // wheel, and any other value adds no listener. Each listener reads the list entry at the
        // selected index, and the year and month listeners parse that string back to an int.
        switch (temp) {
            case 0:
                loopView_year.setListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        year = Integer.parseInt(list_year.get(index));
                    }
                });
                loopView_mooth.setListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        mooth = Integer.parseInt(list_mooth.get(index));
                    }
                });
                break;
            case 2:
                lv_education.setListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        education = educationinfo.get(index);
                    }
                });
                break;
            default:
                break;
        }
    }

    public int getMooth() {
        return TimeUtil.getTimeInt("M");
    }

    public int getYear() {
        return TimeUtil.getTimeInt("yyyy");
    }

    @Override
    public void onClick(View view) {
        // The back button and every form control registered this activity as their listener, so
        // all page clicks are dispatched here by view id.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_nan:
                // The two gender cases mirror each other: the tapped option gets btn_boxfour, its
                // highlighted icon and blue text, and the other option gets btn_boxfive and grey
                // text.
                ll_nan.setBackgroundResource(R.drawable.btn_boxfour);
                iv_nan.setBackgroundResource(R.mipmap.nantwo);
                tv_nan.setTextColor(Color.parseColor("#1787fb"));
                ll_nv.setBackgroundResource(R.drawable.btn_boxfive);
                iv_nv.setBackgroundResource(R.mipmap.nvtwo);
                tv_nv.setTextColor(Color.parseColor("#666666"));
                break;
            case R.id.ll_nv:
                ll_nv.setBackgroundResource(R.drawable.btn_boxfour);
                iv_nv.setBackgroundResource(R.mipmap.nv);
                tv_nv.setTextColor(Color.parseColor("#1787fb"));
                ll_nan.setBackgroundResource(R.drawable.btn_boxfive);
                iv_nan.setBackgroundResource(R.mipmap.nan);
                tv_nan.setTextColor(Color.parseColor("#666666"));
                break;
            case R.id.rl_birthday:
                // time() must come first because it creates the popupWindow that is then centred
                // over the window with a zero offset.
                time();
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                break;
            case R.id.rl_education:
                education();
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_updphone:
                updphone();
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                break;
            case R.id.ll_synphone:
                // Flips the checked state and swaps the matching mipmap by hand, since the
                // disabled checkbox does not redraw from its own touches.
                if (cb_select.isChecked()) {
                    cb_select.setBackgroundResource(R.mipmap.weixuanzhong);
                    cb_select.setChecked(false);
                } else {
                    cb_select.setBackgroundResource(R.mipmap.xuanzhong);
                    cb_select.setChecked(true);
                }
                break;
            case R.id.btn_next:
                // Only starts the next step without extras; this activity is not finished, so
                // going back returns to it.
                startActivity(new Intent(MutualResumeActivity.this, MutualResumeTwoActivity.class));
                break;
            default:
                break;
        }
    }

    public void time() {
        // Inflated with no parent; the popup's MATCH_PARENT size fills the window instead.
        View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_time, null, false);
        SupportMultipleScreensUtil.scale(popupView);

        // The final true makes the popup focusable, and the transparent background drawable
        // together with outside-touchable lets touches outside and the back key dismiss it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        View view = popupView.findViewById(R.id.view);
        // Alpha 80 out of 255 makes this full-screen backing view a translucent dim layer, and
        // tapping it closes the dialog.
        view.getBackground().setAlpha(80); //设置透明度
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView btn_define = popupView.findViewById(R.id.iv_define);
        btn_define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Formats the last selected values, e.g. year Y and mooth 5 display as Y年5月.
                tv_birthday.setText(year + "年" + mooth + "月");
                popupWindow.dismiss();
            }
        });
        // The wheels must be found before initData and initEvent, which both dereference them.
        loopView_year = popupView.findViewById(R.id.loopView_year);
        loopView_mooth = popupView.findViewById(R.id.loopView_mooth);

        initData();
        initEvent(0);
    }

    public void education() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_worktime, null, false);
        SupportMultipleScreensUtil.scale(popupView);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        View view = popupView.findViewById(R.id.view);
        view.getBackground().setAlpha(80); //设置透明度
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView btn_define = popupView.findViewById(R.id.iv_define);
        btn_define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_education.setText(education);
                popupWindow.dismiss();
            }
        });
        lv_education = popupView.findViewById(R.id.lv_worktime);
        // This default matches item 0, which educationData selects, so confirming without scrolling
        // writes "高中以下" rather than null.
        education = "高中以下";
        // Items are loaded before initEvent(2) so the listener's index always points into a filled
        // educationinfo.
        educationData();
        initEvent(2);
    }

    /***
     * 学历选项
     ***/
    private void educationData() {
        // One Loop instance is reused for every option; only its getValue strings are stored, so
        // educationinfo holds the four labels in order at indexes 0 to 3.
        lv_education.setNotLoop();
        educationinfo.clear();
        Loop loop = new Loop();
        loop.setValue("高中以下");
        educationinfo.add(loop.getValue());
        loop.setValue("高中");
        educationinfo.add(loop.getValue());
        loop.setValue("大专");
        educationinfo.add(loop.getValue());
        loop.setValue("本科");
        educationinfo.add(loop.getValue());
        lv_education.setItems(educationinfo);
        // Position 0 lines the wheel up with the default value set just before this call.
        lv_education.setCurrentPosition(0);
    }

    /**
     * Both the cancel and the confirm button of this dialog only dismiss it; no value is written
     * back to the page.
     */
    public void updphone() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_updphone, null, false);
        SupportMultipleScreensUtil.scale(popupView);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        View view = popupView.findViewById(R.id.view);
        view.getBackground().setAlpha(80); //设置透明度
        TextView btn_cancel = popupView.findViewById(R.id.tv_cancel);
        TextView btn_define = popupView.findViewById(R.id.tv_define);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btn_define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Declared final so the click handler can capture it; each tap creates and starts a new
        // CountDownTimerUtils bound to this view with a 60000 ms total and 1000 ms steps, which is
        // 60 ticks.
        final TextView tv_yanzm = popupView.findViewById(R.id.tv_yanzm);
        tv_yanzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CountDownTimerUtils timer = new CountDownTimerUtils(tv_yanzm, 60000L, 1000L);
                timer.start();
            }
        });
    }
}
