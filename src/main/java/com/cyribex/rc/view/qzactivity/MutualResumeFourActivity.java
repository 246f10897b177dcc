/*
 * Builds the last resume step, titled "创建简历4/4". It has a work entry (company, position, entry and
 * quit dates, duties) and an education section that the add and close controls show and hide.
 * Tapping a date or education row builds a new full-screen PopupWindow holding LoopView wheels and
 * stores it in the shared popupWindow field; onClick then shows it centred. Wheel listeners copy
 * the scrolled value into the year, mooth or education fields, and the dialog's confirm button
 * writes those fields into the tapped row's TextView. The complete button opens AnalysisActivity.
 */
package com.cyribex.rc.view.qzactivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cyribex.rc.utils.SupportMultipleScreensUtil;
import com.cyribex.rc.utils.TimeUtil;

import java.util.ArrayList;

public class MutualResumeFourActivity extends BaseActivity {
    private LinearLayout ll_back;
    private TextView tv_menuname;
    private EditText et_company;
    private RelativeLayout rl_position;
    private TextView tv_position;
    private RelativeLayout rl_entry;
    private TextView tv_entry;
    private RelativeLayout rl_quit;
    private TextView tv_quit;
    private EditText et_duty;
    private LinearLayout ll_addeducation;
    private LinearLayout ll_education;
    private ImageView iv_colse;
    private EditText et_school;
    private RelativeLayout rl_major;
    private TextView tv_major;
    private RelativeLayout rl_education;
    private TextView tv_education;
    private RelativeLayout rl_entrance;
    private TextView tv_entrance;
    private RelativeLayout rl_graduation;
    private TextView tv_graduation;
    private TextView btn_complete;
    /**
     * Holds only the most recently built dialog. Each builder method replaces it, and the mask and
     * confirm handlers read this field when tapped, so they close whichever dialog is current at
     * that moment.
     */
    private PopupWindow popupWindow;
    /**
     * These wheels are looked up in each newly inflated dialog, so they point at the latest
     * dialog's views and are null until the first dialog is built. initData and initEvent(0) call
     * methods on them and must run after the lookup.
     */
    LoopView loopView_year;
    LoopView loopView_mooth;
    LoopView lv_education;

    /**
     * Selection shared by every date dialog. initData resets it to the current year and month, and
     * the wheel listeners overwrite it, so confirming without scrolling writes the current year
     * and month.
     */
    int year;
    int mooth;
    /**
     * Set to the first option before the education wheel is filled, then updated by its listener;
     * confirm copies it unchanged into tv_education.
     */
    String education;
    /**
     * Backing lists for the wheels, cleared and refilled on every dialog build. Listeners index
     * into them with the wheel's position, so their order must match what was passed to setItems.
     */
    ArrayList<String> list_year = new ArrayList<>();
    ArrayList<String> list_mooth = new ArrayList<>();
    ArrayList<String> educationinfo = new ArrayList<>();

    @Override
    public void initVariable() {
        // The layout must be set before init and initView call findViewById, or every lookup
        // returns null.
        setContentView(R.layout.activity_mutualresumefour);
        JTApplication.getInstance().addActivity(this);
        init();
        initView();
    }

    private void init() {
        ll_back = findViewById(R.id.ll_back);
        tv_menuname = findViewById(R.id.tv_menuname);
        tv_menuname.setText("创建简历4/4");
        tv_menuname.setVisibility(View.VISIBLE);
        ll_back.setOnClickListener(this);
    }

    private void initView() {
        et_company = findViewById(R.id.et_company);
        rl_position = findViewById(R.id.rl_position);
        tv_position = findViewById(R.id.tv_position);
        rl_entry = findViewById(R.id.rl_entry);
        tv_entry = findViewById(R.id.tv_entry);
        rl_quit = findViewById(R.id.rl_quit);
        tv_quit = findViewById(R.id.tv_quit);
        et_duty = findViewById(R.id.et_duty);

        ll_addeducation = findViewById(R.id.ll_addeducation);
        ll_education = findViewById(R.id.ll_education);
        iv_colse = findViewById(R.id.iv_colse);
        et_school = findViewById(R.id.et_school);
        rl_major = findViewById(R.id.rl_major);
        tv_major = findViewById(R.id.tv_major);
        rl_education = findViewById(R.id.rl_education);
        tv_education = findViewById(R.id.tv_education);
        rl_entrance = findViewById(R.id.rl_entrance);
        tv_entrance = findViewById(R.id.tv_entrance);
        rl_graduation = findViewById(R.id.rl_graduation);
        tv_graduation = findViewById(R.id.tv_graduation);
        btn_complete = findViewById(R.id.btn_complete);

        // The activity itself is the click listener for all these rows, and onClick dispatches on
        // the view id.
        rl_position.setOnClickListener(this);
        rl_entry.setOnClickListener(this);
        rl_quit.setOnClickListener(this);
        ll_addeducation.setOnClickListener(this);
        iv_colse.setOnClickListener(this);
        rl_major.setOnClickListener(this);
        rl_education.setOnClickListener(this);
        rl_entrance.setOnClickListener(this);
        rl_graduation.setOnClickListener(this);
        btn_complete.setOnClickListener(this);
    }

    private void initData() {
        //设置是否循环播放
        loopView_year.setNotLoop();
        loopView_mooth.setNotLoop();
        // Starting the selection at the current date keeps a confirm without scrolling consistent
        // with the wheels' initial positions.
        year=getYear();
        mooth=getMooth();
        list_year.clear();
        list_mooth.clear();
        // Years run from 70 before the current one up to and including it. For a current year Y
        // that is 71 entries, with Y-70 at index 0 and Y at index 70.
        for (int i = year-70; i < year + 1; i++) {
            Loop loop = new Loop();
            loop.setValue(i + "");
            list_year.add(loop.getValue());
        }
        //设置原始数据
        loopView_year.setItems(list_year);
        // Finds the index whose text equals the current year; with the list built above that is
        // the last index, 70.
        for (int i = 0; i < list_year.size(); i++) {
            if (Integer.parseInt(list_year.get(i))==getYear()){
                loopView_year.setCurrentPosition(i);
            }
        }
        // Months are the strings "1" to "12", so month m sits at index m-1. getMooth must return
        // 1–12 for the setCurrentPosition below to be in range; for example, month 3 gives
        // position 2.
        for (int i = 1; i <13; i++) {
            Loop loop = new Loop();
            loop.setValue(i + "");
            list_mooth.add(loop.getValue());
        }
        //设置原始数据
        loopView_mooth.setItems(list_mooth);
        loopView_mooth.setCurrentPosition(getMooth()-1);
    }

    //监听loop的加载
    private void initEvent(int state) {
        // State 0 wires the year and month wheels and state 2 wires the education wheel; other
        // values attach nothing. Call it only after that state's wheels are found and filled,
        // because each listener reads its list at the selected index; for example, year index 70
        // parses back to Y.
        switch (state) {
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
        }
    }

    /**
     * Current month from TimeUtil with pattern "M"; initData treats it as 1-based.
     */
    public int getMooth(){
        return TimeUtil.getTimeInt("M");
    }

    /**
     * Current year from TimeUtil with pattern "yyyy", used as the last entry of the year list.
     */
    public int getYear(){
        return TimeUtil.getTimeInt("yyyy");
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_entry:
                // Each builder creates and assigns popupWindow, so the show call must stay after
                // it. Reversed, the show call would display the previous dialog, or hit a null
                // field on the first tap.
                entry();
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                break;
            case R.id.rl_quit:
                quit();
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                break;
            case R.id.ll_addeducation:
                // Swaps the add control for the education section; iv_colse does the reverse.
                // Neither clears what was typed or picked.
                ll_addeducation.setVisibility(View.GONE);
                ll_education.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_colse:
                ll_addeducation.setVisibility(View.VISIBLE);
                ll_education.setVisibility(View.GONE);
                break;
            case R.id.rl_education:
                education();
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                break;
            case R.id.rl_entrance:
                entrance();
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                break;
            case R.id.rl_graduation:
                graduation();
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                break;
            case R.id.btn_complete:
                // Starts AnalysisActivity with no extras and does not finish this activity, so
                // back returns here.
                intent=new Intent(this,AnalysisActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the entry-date dialog: a full-screen focusable popup over a partly transparent mask
     * that dismisses on tap. Its confirm button writes the chosen year and month into tv_entry as
     * "year年month月". quit, entrance and graduation follow the same steps and differ only in the
     * TextView they write to.
     */
    public void entry() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_time, null, false);
        SupportMultipleScreensUtil.scale(view);
        //宽高
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置触摸外面时消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        View mask=view.findViewById(R.id.view);
        // Alpha 80 on the 0–255 scale, so the content behind the mask stays partly visible.
        mask.getBackground().setAlpha(80);
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView iv_define = view.findViewById(R.id.iv_define);
        iv_define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields at tap time, so it shows the last values the listeners stored;
                // for example, year Y and month 3 give "Y年3月".
                tv_entry.setText(year + "年" + mooth + "月");
                popupWindow.dismiss();
            }
        });
        // The wheels must be looked up before initData and initEvent(0), which both use them.
        loopView_year = view.findViewById(R.id.loopView_year);
        loopView_mooth = view.findViewById(R.id.loopView_mooth);
        initData();
        initEvent(0);
    }

    /**
     * Same time dialog as entry, writing to tv_quit instead.
     */
    public void quit() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_time, null, false);
        SupportMultipleScreensUtil.scale(view);
        //宽高
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置触摸外面时消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        View mask=view.findViewById(R.id.view);
        mask.getBackground().setAlpha(80);
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView iv_define = view.findViewById(R.id.iv_define);
        iv_define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_quit.setText(year + "年" + mooth + "月");
                popupWindow.dismiss();
            }
        });
        loopView_year = view.findViewById(R.id.loopView_year);
        loopView_mooth = view.findViewById(R.id.loopView_mooth);
        initData();
        initEvent(0);
    }

    /**
     * Builds the education dialog on the dialog_worktime layout, whose wheel has id lv_worktime,
     * and writes the chosen level into tv_education on confirm.
     */
    public void education() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_worktime, null, false);
        SupportMultipleScreensUtil.scale(view);
        //宽高
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置触摸外面时消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        View mask=view.findViewById(R.id.view);
        mask.getBackground().setAlpha(80);
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        TextView iv_define = view.findViewById(R.id.iv_define);
        iv_define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_education.setText(education);
                popupWindow.dismiss();
            }
        });
        lv_education = view.findViewById(R.id.lv_worktime);
        // Reset before filling so it matches position 0 set in educationData. Without it,
        // confirming without scrolling would show the value left by an earlier dialog, or null on
        // the first one.
        education ="高中以下";
        educationData();
        initEvent(2);
    }
    /**
     * Fills the education wheel with four levels. Their order is the index order the listener
     * reads, so index 0 is "高中以下", matching the default set in education().
     */
    private void educationData() {
        //设置是否循环播放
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
        //设置原始数据
        lv_education.setItems(educationinfo);
        lv_education.setCurrentPosition(0);
    }

    /**
     * Same time dialog as entry, writing to tv_entrance instead.
     */
    public void entrance() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_time, null, false);
        SupportMultipleScreensUtil.scale(view);
        //宽高
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置触摸外面时消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        View mask=view.findViewById(R.id.view);
        mask.getBackground().setAlpha(80);
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView iv_define = view.findViewById(R.id.iv_define);
        iv_define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_entrance.setText(year + "年" + mooth + "月");
                popupWindow.dismiss();
            }
        });
        loopView_year = view.findViewById(R.id.loopView_year);
        loopView_mooth = view.findViewById(R.id.loopView_mooth);
        initData();
        initEvent(0);
    }

    /**
     * Same time dialog as entry, writing to tv_graduation instead.
     */
    public void graduation() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_time, null, false);
        SupportMultipleScreensUtil.scale(view);
        //宽高
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置触摸外面时消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        View mask=view.findViewById(R.id.view);
        mask.getBackground().setAlpha(80);
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView iv_define = view.findViewById(R.id.iv_define);
        iv_define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_graduation.setText(year + "年" + mooth + "月");
                popupWindow.dismiss();
            }
        });
        loopView_year = view.findViewById(R.id.loopView_year);
        loopView_mooth = view.findViewById(R.id.loopView_mooth);
        initData();
        initEvent(0);
    }


}
