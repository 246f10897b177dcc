/*
 * Edits one language entry of a resume: the user picks a language and a familiarity level from two
 * wheel pickers, then saves or deletes the entry through the server. On start the activity fetches
 * both option lists in one request. When opened with a type other than 1, it also fills both
 * choices and labels from the JSON in the "data" extra. Each picker opens in a full-screen popup
 * that rebuilds its wheel from the fetched list; the language and level fields hold the current
 * choice, and the popup's dismiss listener decides whether a wheel choice survives. Save sends the
 * "id" extra and both choice ids in one JSON body, delete sends the id alone, and either finishes
 * the activity on a 200 code.
 */
package com.cyribex.rc.view.qzactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.cyribex.rc.R;
import com.cyribex.rc.base.BaseActivity;
import com.cyribex.rc.base.JTApplication;
import com.cyribex.rc.bean.Loop;
import com.cyribex.rc.bean.Tisp;
import com.cyribex.rc.bean.personal.Education;
import com.cyribex.rc.bean.personal.LanguagePost;
import com.cyribex.rc.bean.resumededetails.LanguageGet;
import com.cyribex.rc.login.QZphoneLoginActivity;
import com.cyribex.rc.loopview.LoopView;
import com.cyribex.rc.loopview.OnItemSelectedListener;
import com.cyribex.rc.utils.HttpUtil;
import com.cyribex.rc.utils.LogUtils;
import com.cyribex.rc.utils.NetParams;
import com.cyribex.rc.utils.PupUtil;
import com.cyribex.rc.utils.SupportMultipleScreensUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class LanguageActivity extends BaseActivity {
    private LinearLayout ll_back;
    private ImageView iv_right, iv_righttwo;
    private TextView tv_menuname, tv_language, tv_familiarity, btn_save, btn_delete;
    private RelativeLayout rl_language, rl_familiarity;
    /**
     * Entry passed in by the caller as JSON; it is set only when type is not 1.
     */
    private LanguageGet data;
    /**
     * Option lists for the two pickers, replaced as a whole by the selectinfo response. Until that
     * response arrives they stay empty, so a picker opened earlier shows no items.
     */
    private List<Education> getlanguage = new ArrayList<>();
    private List<Education> getlevel = new ArrayList<>();
    /**
     * 1 means a new entry: no data is parsed and delete stays hidden. Any other value, including
     * the default 0, takes the editing path.
     */
    private int type;
    LoopView lv_language, lv_level;
    /**
     * Display names fed to the wheels, in the same order as getlanguage and getlevel, so a wheel
     * index also indexes the option list.
     */
    List<String> listlanguage = new ArrayList<>();
    List<String> listlevel = new ArrayList<>();
    /**
     * Current choices. They start empty for a new entry and are filled from data for an edit.
     * isClick copies their ids into the request body.
     */
    Loop language = new Loop();
    Loop level = new Loop();
    /**
     * Holds whichever picker was built last; language() and level() each replace it with a new
     * window before onClick shows it.
     */
    private PopupWindow popupWindow;
    /**
     * Request body reused across save attempts; isClick overwrites its three fields each time.
     */
    private LanguagePost save = new LanguagePost();

    @Override
    public void initVariable() {
        setContentView(R.layout.activity_language);
        JTApplication.getInstance().addActivity(this);
        // init and initView both look up views, so they must run after setContentView.
        init();
        initView();
    }

    private void init() {
        ll_back = findViewById(R.id.ll_back);
        tv_menuname = findViewById(R.id.tv_menuname);
        tv_menuname.setText("语言能力");
        tv_menuname.setVisibility(View.VISIBLE);

        iv_righttwo = findViewById(R.id.iv_righttwo);
        // The header icon reflects whether a token is stored; the same check decides what the
        // iv_righttwo click does.
        if (sp.getValue("token", "").isEmpty()) {
            iv_righttwo.setImageResource(R.mipmap.loginstate);
        } else {
            iv_righttwo.setImageResource(R.mipmap.loginstatetwo);
        }
        iv_righttwo.setVisibility(View.VISIBLE);
        iv_right = findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.rigthtwobtn);
        iv_right.setVisibility(View.VISIBLE);

        ll_back.setOnClickListener(this);
        iv_righttwo.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }

    private void initView() {
        rl_language = findViewById(R.id.rl_language);
        rl_familiarity = findViewById(R.id.rl_familiarity);

        tv_language = findViewById(R.id.tv_language);
        tv_familiarity = findViewById(R.id.tv_familiarity);

        btn_save = findViewById(R.id.btn_save);
        btn_delete = findViewById(R.id.btn_delete);
        rl_language.setOnClickListener(this);
        rl_familiarity.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_delete.setOnClickListener(this);

        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            btn_delete.setVisibility(View.GONE);
        } else {
            // The editing path needs a "data" extra that parses to LanguageGet, because info()
            // reads from it right away.
            data = JSON.parseObject(getIntent().getStringExtra("data"), LanguageGet.class);
            info();
            btn_delete.setVisibility(View.VISIBLE);
        }
        // Runs for both new and edited entries, because each picker needs the option lists.
        selectinfo();
    }

    /**
     * Seeds both choices and labels from the passed entry, so saving without touching a picker
     * sends the stored ids back unchanged.
     */
    public void info() {
        language.setId(data.getLanguage());
        language.setValue(data.getLanguage_text());
        tv_language.setText(data.getLanguage_text());

        level.setId(data.getLevel());
        level.setValue(data.getLevel_text());
        tv_familiarity.setText(data.getLevel_text());

    }

    @Override
    public void onClick(View v) {
        Intent intent = getIntent();
        switch (v.getId()) {
            case R.id.iv_right:
                PupUtil.logopopup(tv_menuname, mContext);
                break;
            case R.id.iv_righttwo:
                if (sp.getValue("token", "").isEmpty()) {
                    startActivity(new Intent(mContext, QZphoneLoginActivity.class));
                } else {
                    centre();
                }
                break;
            case R.id.ll_back:
                // Back reports result code 8 with type 3 on the launching intent; save and delete
                // finish without setting a result.
                intent.putExtra("type", 3);
                setResult(8, intent);
                finish();
                break;
            case R.id.rl_language:
                language();
                // The popup is rebuilt on every click, so each opening starts from a fresh view
                // and a fresh snapshot of the choice.
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.rl_familiarity:
                level();
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.btn_save:
                // The button is disabled before the request and re-enabled only by handler1 on
                // failure; on success the activity finishes instead.
                if (isClick()) {
                    btn_save.setClickable(false);
                    save();
                }
                break;
            case R.id.btn_delete:
                // The entry id comes only from the launching intent. 0, the default when the extra
                // is absent, means there is nothing to delete, so only a toast is shown.
                int id = getIntent().getIntExtra("id", 0);
                if (id != 0) {
                    btn_delete.setClickable(false);
                    delete(id);
                } else {
                    showToast("此数据不存在");
                }
                break;
        }
    }


    /**
     * Validates by the labels rather than the Loop fields, since the labels change only on
     * confirm. Example: a new entry with a language confirmed but no level stops at the second
     * check and sends nothing.
     */
    private boolean isClick() {
        if (tv_language.getText().toString().isEmpty()) {
            showToast("请选择语种");
            return false;
        }
        if (tv_familiarity.getText().toString().isEmpty()) {
            showToast("请选择熟悉程度");
            return false;
        }
        // When the intent carries no "id", 0 is sent as the entry id.
        save.setId(getIntent().getIntExtra("id", 0));
        save.setLanguage(language.getId());
        save.setLevel(level.getId());
        return true;
    }

    /**
     * Attaches the scroll listener to the wheel just inflated: 0 for language, 1 for level. Each
     * selection replaces the field with a new Loop built from the option at that index, which is
     * valid because the wheel items were built from the same list in the same order.
     */
    private void initEvent(int t) {
        switch (t) {
            case 0:
                lv_language.setListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        Loop  loop= new Loop();
                        loop.setId(getlanguage.get(index).getId());
                        loop.setValue(getlanguage.get(index).getName());
                        language = loop;
                    }
                });
                break;
            case 1:
                lv_level.setListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        Loop loop = new Loop();
                        loop.setId(getlevel.get(index).getId());
                        loop.setValue(getlevel.get(index).getName());
                        level = loop;
                    }
                });
                break;

        }
    }

    /**
     * 语种
     */
    public void language() {
        // isShowing comes from the base class. When it holds and a view has focus, the soft
        // keyboard is hidden before the popup opens.
        if (isShowing(this)) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_worktime, null, false);
        SupportMultipleScreensUtil.scale(view);
        // Fills the screen and takes focus, so the back key closes it; inc_view below serves as
        // the tap-to-close backdrop.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        View inc_view = view.findViewById(R.id.view);
        // Every close but confirm (the backdrop, the back key) puts back the value the picker
        // opened with, so save sends what the label shows; confirm keeps the chosen one.
        final Loop[] kept = {JSON.parseObject(JSON.toJSONString(language), Loop.class)};
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                language = kept[0];
            }
        });
        // Alpha 80 of 255 dims the backdrop.
        inc_view.getBackground().setAlpha(80);
        inc_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("选择语种");

        TextView iv_define = view.findViewById(R.id.iv_define);
        iv_define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm is the only path that updates the label and the kept value. The dismiss
                // listener then assigns language = kept[0], which is now the confirmed choice.
                tv_language.setText(language.getValue());
                kept[0] = language;
                popupWindow.dismiss();
            }
        });

        lv_language = view.findViewById(R.id.lv_worktime);

        // Must run after the snapshot above, since it resets language to the first option.
        languageData();
        initEvent(0);
    }

    /**
     * Rebuilds the wheel items from getlanguage and points language at the first option, matching
     * setCurrentPosition(0). Confirming without scrolling therefore picks the first option, not
     * the earlier choice. With an empty list the loop does nothing and language keeps its value.
     */
    private void languageData() {
        lv_language.setNotLoop();
        listlanguage.clear();
        for (int i = 0; i < getlanguage.size(); i++) {
            if (i == 0) {
                language.setId(getlanguage.get(i).getId());
                language.setValue(getlanguage.get(i).getName());
            }
            Loop loop = new Loop();
            loop.setId(getlanguage.get(i).getId());
            loop.setValue(getlanguage.get(i).getName());
            listlanguage.add(loop.getValue());
        }
        lv_language.setItems(listlanguage);
        lv_language.setCurrentPosition(0);
    }

    /**
     * 熟悉程度
     */
    public void level() {
        // Mirrors language(): the same keyboard hiding, popup setup and dismiss rule, applied to
        // level and tv_familiarity.
        if (isShowing(this)) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_worktime, null, false);
        SupportMultipleScreensUtil.scale(view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        View inc_view = view.findViewById(R.id.view);
        // Copied before levelData changes level in place, for the same reason as in language().
        final Loop[] kept = {JSON.parseObject(JSON.toJSONString(level), Loop.class)};
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                level = kept[0];
            }
        });
        inc_view.getBackground().setAlpha(80);
        inc_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("熟悉程度");

        TextView iv_define = view.findViewById(R.id.iv_define);
        iv_define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_familiarity.setText(level.getValue());
                kept[0] = level;
                popupWindow.dismiss();
            }
        });

        lv_level = view.findViewById(R.id.lv_worktime);

        levelData();
        initEvent(1);
    }

    /**
     * Same rule as languageData for the level list: the selection resets to the first option on every
     * opening.
     */
    private void levelData() {
        lv_level.setNotLoop();
        listlevel.clear();
        for (int i = 0; i < getlevel.size(); i++) {
            if (i == 0) {
                level.setId(getlevel.get(i).getId());
                level.setValue(getlevel.get(i).getName());
            }
            Loop loop = new Loop();
            loop.setId(getlevel.get(i).getId());
            loop.setValue(getlevel.get(i).getName());
            listlevel.add(loop.getValue());
        }
        lv_level.setItems(listlevel);
        lv_level.setCurrentPosition(0);
    }

    private void selectinfo() {
        // One GET returns both option lists; the two names in the query are the keys read back in
        // handler.
        NetParams params = new NetParams(BaseUrl + "v1_0/home/classify/index?type=language,languageLevel");
        params.addHeader("user-token", sp.getValue("token", ""));
        params.addHeader("platform", "app");
        HttpUtil.TqGetX(handler, params, "UTF-8", 1, -1);
    }

    private void save() {
        NetParams params = new NetParams(BaseUrl + "v1_0/personal/resume/languageSave");
        params.addHeader("user-token", sp.getValue("token", ""));
        params.addHeader("platform", "app");
        // The body is the JSON form of save as isClick filled it.
        params.setBodyContent(JSON.toJSONString(save));
        HttpUtil.HttpsPostX(handler1, params, "UTF-8", 1, -1);
    }

    private void delete(int id) {
        NetParams params = new NetParams(BaseUrl + "v1_0/personal/resume/languageDelete");
        params.addHeader("user-token", sp.getValue("token", ""));
        params.addHeader("platform", "app");
        // Delete sends the id as a request parameter, not as a JSON body.
        params.addParameter("id", id);
        HttpUtil.HttpsPostX(handler2, params, "UTF-8", 1, -1);

    }

    /**
     * Callback for selectinfo. A what of 1 carries the response text in obj; any other value only
     * shows a busy toast.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                Tisp tisp = JSON.parseObject(msg.obj.toString(), Tisp.class);
                LogUtils.LOGD("appdev:", "" + tisp.getData());
                // Only code 200 replaces the lists; otherwise the server's message is shown and
                // the lists keep their earlier content.
                if (tisp.getCode() == 200) {
                    JSONObject jsonObject = JSONObject.parseObject(tisp.getData());

                    // Each array is serialised again and parsed as a typed list of Education,
                    // whose id and name feed the wheels.
                    String json1 = JSON.toJSONString(jsonObject.getJSONArray("language"));
                    getlanguage = JSON.parseObject(json1, new TypeReference<List<Education>>() {
                    });
                    String json2 = JSON.toJSONString(jsonObject.getJSONArray("languageLevel"));
                    getlevel = JSON.parseObject(json2, new TypeReference<List<Education>>() {
                    });
                } else {
                    showToast(tisp.getMessage());
                }
            } else {
                Toast.makeText(x.app(), "网络忙", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    });
    /**
     * Callback for save: success closes the screen, and either failure path re-enables the save
     * button so the user can retry.
     */
    private Handler handler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                Tisp tisp = JSON.parseObject(msg.obj.toString(), Tisp.class);
                LogUtils.LOGD("appdev:", "" + tisp.getData());
                if (tisp.getCode() == 200) {
                    finish();
                } else {
                    showToast(tisp.getMessage());
                    btn_save.setClickable(true);
                }
            } else {
                Toast.makeText(x.app(), "网络忙", Toast.LENGTH_SHORT).show();
                btn_save.setClickable(true);
            }
            return false;
        }
    });
    /**
     * Callback for delete, following the same pattern for the delete button.
     */
    private Handler handler2 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                Tisp tisp = JSON.parseObject(msg.obj.toString(), Tisp.class);
                LogUtils.LOGD("appdev:", "" + tisp.getData());
                if (tisp.getCode() == 200) {
                    finish();
                } else {
                    showToast(tisp.getMessage());
                    btn_delete.setClickable(true);
                }
            } else {
                Toast.makeText(x.app(), "网络忙", Toast.LENGTH_SHORT).show();
                btn_delete.setClickable(true);
            }
            return false;
        }
    });
}
