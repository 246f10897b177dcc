/*
 * Shows the signed-in user's job intentions and current job-seeking status, and lets the user
 * change the status or open IntentionActivity to add or edit an intention. Three requests each
 * report to their own Handler: selectinfo fills the status options once via handler1, intentions
 * reloads the list on every resume via handler, and currentSave posts a chosen status via
 * handler2. Tapping the status row builds a popup wheel from the loaded options. The picked option
 * is held in current until confirmed. The info object keeps the server's last status text so that
 * a failed save can restore the label.
 */
package com.cyribex.rc.view.qzactivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cyribex.rc.R;
import com.cyribex.rc.base.BaseActivity;
import com.cyribex.rc.base.JTApplication;
import com.cyribex.rc.bean.Loop;
import com.cyribex.rc.bean.Tisp;
import com.cyribex.rc.bean.personal.Education;
import com.cyribex.rc.bean.personal.IntentionlistGet;
import com.cyribex.rc.bean.resumededetails.FieldintentionGet;
import com.cyribex.rc.bean.resumededetails.FieldtwoGet;
import com.cyribex.rc.bean.resumededetails.IntentionGet;
import com.cyribex.rc.loopview.LoopView;
import com.cyribex.rc.loopview.OnItemSelectedListener;
import com.cyribex.rc.utils.HttpUtil;
import com.cyribex.rc.utils.LogUtils;
import com.cyribex.rc.utils.NetParams;
import com.cyribex.rc.utils.SupportMultipleScreensUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 求职意向列表
 */

public class IntentionlistActivity extends BaseActivity {

    /**
     * Rebuilt by state() on every tap of the status row; onClick shows it right after state()
     * returns, so it is always set before showAtLocation runs.
     */
    private PopupWindow popupWindow;

    private LinearLayout ll_back;
    private TextView tv_menuname;

    /**
     * Replaced by each successful list response; handler2 reads its current_text to restore the
     * label after a failed save, and writes it after a successful one.
     */
    private IntentionlistGet info = new IntentionlistGet();
    /**
     * Sent as JSON in the "intention" extra on both the add and edit paths; initView marks its
     * trade entry as required and displayed before any click can send it.
     */
    private FieldintentionGet field = new FieldintentionGet();
    private FieldtwoGet fieldtwo = new FieldtwoGet();

    //求职状态
    private RelativeLayout rl_jobstatus;
    private TextView tv_jobstatus;
    private LinearLayout ll_jobinfo;
    private TextView btn_add;
    /**
     * Status options from the classify request; stays empty until handler1 succeeds. listcurrent
     * holds their names in the same order, so one wheel index addresses both lists.
     */
    private List<Education> getcurrent = new ArrayList<>();
    List<String> listcurrent = new ArrayList<>();
    /**
     * The option the confirm button saves; statedata resets it to the first option and the wheel
     * listener replaces it on each selection.
     */
    Loop current = new Loop();
    LoopView lv_current;

    @Override
    public void initVariable() {
        setContentView(R.layout.activity_intentionlist);
        JTApplication.getInstance().addActivity(this);
        init();
        //界面信息
        initView();
    }

    private void init() {
        ll_back = findViewById(R.id.ll_back);
        tv_menuname = findViewById(R.id.tv_menuname);

        tv_menuname.setText("求职意向");

        tv_menuname.setVisibility(View.VISIBLE);

        ll_back.setOnClickListener(this);

    }

    private void initView() {
        // Both flags are set to 1 on the trade entry, which field then carries into
        // IntentionActivity.
        fieldtwo.setIs_require(1);
        fieldtwo.setIs_display(1);
        field.setTrade(fieldtwo);

        rl_jobstatus = findViewById(R.id.rl_jobstatus);
        tv_jobstatus = findViewById(R.id.tv_jobstatus);

        ll_jobinfo = findViewById(R.id.ll_jobinfo);
        btn_add = findViewById(R.id.btn_add);


        // Both clicks route to this activity's onClick, which switches on the view id.
        rl_jobstatus.setOnClickListener(this);
        btn_add.setOnClickListener(this);

        //信息填充
        selectinfo();
    }

    /**
     * 根据要求添加求职意向
     *
     * @param list
     */
    private void addintention(List<IntentionGet> list) {
        // The list is reloaded in every onResume, so the old rows are dropped first; without this,
        // each return from IntentionActivity would add every entry again.
        ll_jobinfo.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_intention, null, false);

            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_info = view.findViewById(R.id.tv_info);

            tv_title.setText(list.get(i).getCategory_text());
            // For example, wage text 8000, nature text full-time and trade text IT give
            // "8000/月，full-time，IT".
            tv_info.setText(list.get(i).getWage_text() + "/月，" + list.get(i).getNature_text() + "，" + list.get(i).getTrade_text());

            //按照屏幕大小缩放比例
            SupportMultipleScreensUtil.scale(view);

            RelativeLayout rl_edit = view.findViewById(R.id.rl_edit);

            // Copy of i that the listener can capture; each row's edit button sends the item at
            // its own position, with type 2 and that item's id.
            int finalI = i;
            rl_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转修改求职意向
                    Intent intent = new Intent(mContext, IntentionActivity.class);
                    intent.putExtra("type", 2);//类型修改
                    intent.putExtra("id", list.get(finalI).getId());
                    intent.putExtra("intention", JSON.toJSONString(field));
                    intent.putExtra("data", JSON.toJSONString(list.get(finalI)));
                    startActivity(intent);
                }
            });


            ll_jobinfo.addView(view);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // state() inflates a fresh popup and reloads the wheel from getcurrent, so options
            // that arrived after an earlier tap appear on the next tap.
            case R.id.rl_jobstatus:
                state();
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                break;
            // Adding opens IntentionActivity only when the list has loaded with fewer than three
            // items; with 2 items it opens with type 1 and id 0. With 3 items, or when items is
            // null, the toast shows.
            case R.id.btn_add:
                //添加求职意向
                if (info.getItems() != null && info.getItems().size() < 3) {
                    //跳转添加求职意向
                    intent = new Intent(mContext, IntentionActivity.class);
                    intent.putExtra("type", 1);//类型添加
                    intent.putExtra("id", 0);//添加时传0，修改求职意向时传具体id
                    intent.putExtra("intention", JSON.toJSONString(field));
                    startActivity(intent);
                } else {
                    showToast("最多只能添加三条");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 编辑选择器
     */
    private void state() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_worktime, null, false);
        //按照屏幕大小缩放比例
        SupportMultipleScreensUtil.scale(view);
        // Full-screen and focusable, so the dimmed backdrop view covers the screen and a tap on it
        // dismisses the popup.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 设置背景透明
        popupWindow.setOutsideTouchable(true); // 设置点击窗口外边窗口消失
        popupWindow.setTouchable(true); // 设置窗口可点击

        View viewtwo = view.findViewById(R.id.view);
        // An alpha of 80 out of 255 leaves the backdrop about one third opaque.
        viewtwo.getBackground().setAlpha(80);//0~255透明度值

        viewtwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView iv_define = view.findViewById(R.id.iv_define);
        tv_title.setText("求职状态");

        iv_define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Updates the label before the server confirms; on a failed save handler2 puts
                // back the status the server last gave. Before the options arrive there is nothing
                // to pick, and nothing is saved.
                if (!getcurrent.isEmpty()) {
                    tv_jobstatus.setText(current.getValue());
                    currentSave(current.getId());
                }
                popupWindow.dismiss();
            }
        });

        // The wheel reuses the dialog_worktime layout; statedata and initEvent below need this
        // reference set first.
        lv_current = view.findViewById(R.id.lv_worktime);

        //数据填充
        statedata();
        // The listener is attached after the items are set, so indexes it reports fall inside
        // getcurrent and listcurrent.
        initEvent(0);

    }

    private void statedata() {
        lv_current.setNotLoop();//禁止循环

        listcurrent.clear();
        for (int i = 0; i < getcurrent.size(); i++) {
            // Reset on each pass to the first option, matching setCurrentPosition(0) below, so
            // confirming without scrolling saves the first status. With no options, current keeps
            // its earlier value and the wheel is empty.
            current.setId(getcurrent.get(0).getId());
            current.setValue(getcurrent.get(0).getName());

            Loop loop = new Loop();
            loop.setId(getcurrent.get(i).getId());
            loop.setValue(getcurrent.get(i).getName());
            listcurrent.add(loop.getValue());
        }

        lv_current.setItems(listcurrent);
        lv_current.setCurrentPosition(0);

    }

    /**
     * 求职状态选择监听
     *
     * @param index
     */
    private void initEvent(final int index) {
        // Only index 0 attaches a listener. The selected position takes the id from getcurrent and
        // the label from listcurrent, which statedata built in the same order.
        if (index == 0) {
            lv_current.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    Loop loop = new Loop();
                    loop.setId(getcurrent.get(index).getId());
                    loop.setValue(listcurrent.get(index));
                    current = loop;
                }
            });

        }
    }


    @Override
    protected void onResume() {
        // The list is fetched on each resume, not only at creation, so intentions added or edited
        // in IntentionActivity show up on return.
        super.onResume();

        //信息填充
        intentions();
    }

    /**
     * 求职意向界面信息
     */
    private void intentions() {
        NetParams params = new NetParams(BaseUrl + "v1_0/personal/resume/intentionList");
        params.addHeader("user-token", sp.getValue("token", ""));
        params.addHeader("platform", "app");

        // The response reaches handler; a message with what 1 carries the body, and any other
        // value shows the network-busy toast.
        HttpUtil.TqGetX(handler, params, "UTF-8", 1, -1);
    }

    //网络请求
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    Tisp tisp = JSON.parseObject(message.obj.toString(), Tisp.class);
                    LogUtils.LOGD("dev:", "" + tisp.getData());
                    // A code of 200 marks success; other codes show the server's message and leave
                    // the current rows and label untouched.
                    if (tisp.getCode() == 200) {
                        info = JSON.parseObject(tisp.getData(), IntentionlistGet.class);
                        tv_jobstatus.setText(info.getCurrent_text());

                        if (info.getItems() != null) {
                            addintention(info.getItems());

                            // The counter shows loaded items against the limit of three; for
                            // example, 2 items give 添加求职意向(2/3).
                            btn_add.setText("添加求职意向(" + info.getItems().size() + "/3)");
                        }
                    } else {
                        showToast(tisp.getMessage());
                    }
                    break;
                default:
                    Toast.makeText(x.app(), "网络忙", Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });

    /**
     * 求职状态选项
     */
    private void selectinfo() {
        // Called once from initView and not on resume, so the status options are loaded only once
        // per activity.
        NetParams params = new NetParams(BaseUrl + "v1_0/home/classify/index?type=current");
        params.addHeader("user-token", sp.getValue("token", ""));
        params.addHeader("platform", "app");

        HttpUtil.TqGetX(handler1, params, "UTF-8", 1, -1);
    }

    //网络请求
    private Handler handler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    Tisp tisp = JSON.parseObject(message.obj.toString(), Tisp.class);
                    LogUtils.LOGD("dev:", "" + tisp.getData());
                    if (tisp.getCode() == 200) {
                        // Until this assignment runs, the wheel is empty and confirming saves
                        // nothing.
                        getcurrent = JSON.parseObject(tisp.getData(), new TypeReference<List<Education>>() {
                        });
                    } else {
                        showToast(tisp.getMessage());
                    }
                    break;
                default:
                    Toast.makeText(x.app(), "网络忙", Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });

    /**
     * 保存求职状态
     *
     * @param current
     */
    private void currentSave(int current) {
        NetParams params = new NetParams(BaseUrl + "v1_0/personal/resume/currentSave");
        params.addHeader("user-token", sp.getValue("token", ""));
        params.addHeader("platform", "app");
        // The option's id is sent, not its label; the label was already shown optimistically by
        // the confirm button.
        params.addParameter("current", current);

        HttpUtil.HttpsPostX(handler2, params, "UTF-8", 1, -1);
    }

    //网络请求
    private Handler handler2 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    Tisp tisp = JSON.parseObject(message.obj.toString(), Tisp.class);
                    LogUtils.LOGD("dev:", "" + tisp.getData());
                    // A rejected save puts the label back to info's text. On success the shown
                    // text is copied into info, so a later failed save restores the newly
                    // confirmed status and not the one loaded at resume.
                    if (tisp.getCode() != 200) {
                        showToast(tisp.getMessage());
                        tv_jobstatus.setText(info.getCurrent_text());
                    } else {
                        info.setCurrent_text(tv_jobstatus.getText().toString());
                    }
                    break;
                // A failed request also reverts the label, so the screen never keeps an unsaved
                // status.
                default:
                    Toast.makeText(x.app(), "网络忙", Toast.LENGTH_SHORT).show();
                    tv_jobstatus.setText(info.getCurrent_text());
                    break;
            }
            return false;
        }
    });
}
