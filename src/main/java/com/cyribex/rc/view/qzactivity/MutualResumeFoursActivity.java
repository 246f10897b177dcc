/*
 * Builds a resume step, titled "创建简历4/4", that holds only an education form: school name, major,
 * education level, and entrance and graduation dates. Tapping the level or a date row builds a new
 * full-screen PopupWindow with LoopView wheels into the shared popupWindow field, and onClick then
 * shows it centred. Wheel listeners store the scrolled value in education, year or mooth, and each
 * dialog's confirm button copies those fields into the tapped row's TextView. The complete button
 * opens AnalysisActivity.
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

public class MutualResumeFoursActivity extends BaseActivity {
    private LinearLayout ll_back;
    private TextView tv_menuname;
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
     * Only the latest dialog is kept. Builders replace it before onClick shows it, and the dismiss
     * handlers read it at tap time.
     */
    private PopupWindow popupWindow;
    LoopView loopView_year;
    LoopView loopView_mooth;
    LoopView lv_education;
    private EditText et_school;
    /**
     * Shared by both date dialogs: reset to the current year and month by initData, then
     * overwritten by the wheel listeners, so an unscrolled confirm writes the current year and
     * month.
     */
    int year;
    int mooth;
    String education;
    ArrayList<String> list_year = new ArrayList<>();
    ArrayList<String> list_mooth = new ArrayList<>();
    ArrayList<String> educationinfo = new ArrayList<>();

    @Override
    public void initVariable() {
        // Set before init and initView so that their findViewById calls can find the views.
        setContentView(R.layout.activity_mutualresumefours);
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
        year=getYear();
        mooth=getMooth();
        list_year.clear();
        list_mooth.clear();
        // For a current year Y this adds Y-70 through Y, 71 strings, with Y at index 70, which the
        // following loop selects.
        for (int i = year-70; i < year + 1; i++) {
            Loop loop = new Loop();
            loop.setValue(i + "");
            list_year.add(loop.getValue());
        }
        //设置原始数据
        loopView_year.setItems(list_year);
        for (int i = 0; i < list_year.size(); i++) {
            if (Integer.parseInt(list_year.get(i))==getYear()){
                loopView_year.setCurrentPosition(i);
            }
        }
        // The month strings "1" to "12" put month m at index m-1, so getMooth must return 1–12 for
        // the position set below to be valid.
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
        // State 0 attaches the year and month listeners and state 2 the education one. Each
        // listener reads the list entry at the selected index, so the lists must already hold the
        // items passed to setItems.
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

    public int getMooth(){
        return TimeUtil.getTimeInt("M");
    }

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
            case R.id.rl_education:
                education();
                // The builder assigns popupWindow, so it has to run before this show call.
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
                // Opens AnalysisActivity while this activity stays on the back stack.
                intent=new Intent(this,AnalysisActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Inflates dialog_worktime and uses its lv_worktime wheel for the four education levels;
     * confirm writes education into tv_education.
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
        // Matches position 0 chosen in educationData, so confirming without scrolling shows the
        // first level.
        education ="高中以下";
        educationData();
        initEvent(2);
    }
    /**
     * The list order defines the index the listener reads: indices 0 through 3 follow the order
     * the levels are added.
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
     * Date dialog on dialog_time; confirm writes "year年month月" to tv_entrance, for example "Y年3月"
     * after choosing month 3.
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
        // Alpha 80 on the 0–255 scale keeps the screen behind the mask partly visible.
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
     * Identical to entrance except that it writes to tv_graduation.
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
        // Looked up before initData and initEvent(0) because both call methods on these wheels.
        loopView_year = view.findViewById(R.id.loopView_year);
        loopView_mooth = view.findViewById(R.id.loopView_mooth);
        initData();
        initEvent(0);
    }


}
