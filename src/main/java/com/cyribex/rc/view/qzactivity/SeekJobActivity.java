/*
 * A job search screen. At startup it fetches the filter vocabularies (regions, job categories,
 * education, experience, job tags) and up to 15 hot search words, then fetches page 1 of the job
 * list. The search box, history chips, hot words and four filter popups all write into one
 * SeekJobPost, then reset page to 1 and fla to true before calling getdata. seekHandler receives
 * each response, fills seeklist (shown by SeekJobAdapter inside LoadMoreWrapper) and calls
 * loadMoreEnd, which decides whether scrolling to the bottom may request another page. Search
 * history is kept newest-first as JSON under the "historyinfo" key of sp, and each network reply
 * arrives through one of three Handler fields.
 */
package com.cyribex.rc.view.qzactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.lzt.flowviews.global.OnFlowClickListener;
import com.lzt.flowviews.view.FlowView;
import com.cyribex.rc.R;
import com.cyribex.rc.adapter.DialogUtileAdapter;
import com.cyribex.rc.adapter.LoadMoreWrapper;
import com.cyribex.rc.adapter.PupUtilAdapter;
import com.cyribex.rc.adapter.SeekJobAdapter;
import com.cyribex.rc.base.BaseActivity;
import com.cyribex.rc.base.JTApplication;
import com.cyribex.rc.bean.HistoryInfo;
import com.cyribex.rc.bean.HotSearchGet;
import com.cyribex.rc.bean.SeekJobGet;
import com.cyribex.rc.bean.SeekJobPost;
import com.cyribex.rc.bean.Tisp;
import com.cyribex.rc.bean.TypeName;
import com.cyribex.rc.bean.personal.Children;
import com.cyribex.rc.bean.personal.Education;
import com.cyribex.rc.bean.personal.Jobcategory;
import com.cyribex.rc.listener.OnScrollListener;
import com.cyribex.rc.login.QZphoneLoginActivity;
import com.cyribex.rc.utils.HttpUtil;
import com.cyribex.rc.utils.LogUtils;
import com.cyribex.rc.utils.MethodUtils;
import com.cyribex.rc.utils.NetParams;
import com.cyribex.rc.utils.PupUtil;
import com.cyribex.rc.utils.SupportMultipleScreensUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * Serves as the click listener for most of its own views, so onClick dispatches on view id. sp,
 * mContext, BaseUrl, showToast and getLoadingDialog are not declared here and come from
 * BaseActivity.
 */
public class SeekJobActivity extends BaseActivity {

    /**
     * Title bar views, found in init; tv_menuname is also written by initView, so init must run
     * first.
     */
    private LinearLayout ll_back;
    private ImageView iv_righttwo;
    private ImageView iv_right;
    private TextView tv_menuname;

    /**
     * Search area: fv_context shows the history chips that nosearch rebuilds from sp.
     */
    private LinearLayout ll_search;
    private EditText et_search;
    private ImageView iv_delete;
    private FlowView fv_context;

    /**
     * Slots for the first three hot words; handler code makes a slot visible only when the
     * response has an item for it.
     */
    private LinearLayout ll_hotone;
    private LinearLayout ll_hottwo;
    private LinearLayout ll_hotthree;
    private TextView tv_hotone;
    private TextView tv_hottwo;
    private TextView tv_hotthree;

    /**
     * Chip row for hot words from the fourth item on, rebuilt by hotHandler.
     */
    private FlowView fv_contexttwo;

    /**
     * Filter bar: ll_title is the anchor every filter popup drops down from, and each tv_/iv_ pair
     * is highlighted while its popup is open and reset by that popup's dismiss listener.
     */
    private LinearLayout ll_title;
    private LinearLayout ll_address;
    private TextView tv_address;
    private ImageView iv_address;
    private LinearLayout ll_industry;
    private TextView tv_industry;
    private ImageView iv_industry;
    private LinearLayout ll_category;
    private TextView tv_category;
    private ImageView iv_category;
    private LinearLayout ll_nature;
    private TextView tv_nature;
    private ImageView iv_nature;

    /**
     * Pull-to-refresh container; hidden together with the list when the first page comes back
     * empty.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView rlv_data;
    /**
     * Wraps SeekJobAdapter to show the loading footer; its load state is set by onLoadMore and
     * loadMoreEnd.
     */
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Empty-state view, shown only when page 1 returns no items.
     */
    private LinearLayout ll_datanull;

    //地址职位条件弹出窗口
    private PopupWindow popupWindow;

    /**
     * True while more pages may exist. Every new query sets it back to true, and loadMoreEnd sets
     * it to false after a short or failed page.
     */
    private boolean fla = true;

    //历史记录
    private List<String> name = new ArrayList<>();

    //数据对象
    private List<Jobcategory> getcitycategory = new ArrayList<>();
    /**
     * Job category tree, built like the city tree above: the select handler appends one
     * Jobcategory per top-level entry, each with label, value and children. Both trees stay empty
     * until that response arrives.
     */
    private List<Jobcategory> getjobcategory = new ArrayList<>();
    /**
     * Replaced as a whole by the parsed "education" array; experience and job tags below are
     * filled the same way. Until then the "其他" popup has nothing to show for these groups.
     */
    private List<Education> geteducation = new ArrayList<>();
    private List<Education> getexperience = new ArrayList<>();
    private List<Education> getwelfare = new ArrayList<>();
    /**
     * Filled with four fixed entries (ids 3, 7, 15 and 30, named by day count) only after a
     * successful classify response, not from server data.
     */
    private List<Education> gettime = new ArrayList<>();

    /**
     * Snapshot of MethodUtils.select taken when a region choice completes; elements 0, 1 and 2
     * give the ids sent as district1, district2 and district3.
     */
    private List<TypeName> selecttwo = new ArrayList<>();
    /**
     * Same role as selecttwo for the job category popup, feeding category1 to category3.
     */
    private List<TypeName> selectthree = new ArrayList<>();
    /**
     * Holds the two halves of a salary label. Split on "-", then the trailing unit character is
     * cut from the second half: "5000-8000元" gives "5000" and "8000". The one-sided salary choices
     * only overwrite element 0 with their label.
     */
    private String[] wage = new String[2];
    /**
     * Working selection for the education group in the "其他" popup. It is seeded from seekJobPost
     * when the popup opens, and tv_define copies its first element back.
     */
    private List<String> educationid = new ArrayList<>();
    private List<String> experienceid = new ArrayList<>();
    /**
     * Working tag selection. Unlike the single-value groups, the whole list is copied back as an
     * array when the popup is confirmed.
     */
    private List<String> tag = new ArrayList<>();
    /**
     * Working selection for the time group; only element 0 is committed.
     */
    public List<String> time = new ArrayList<>();

    //页数默认第一页
    private int page = 1;

    //提交数据
    private SeekJobPost seekJobPost = new SeekJobPost();

    //查询集合
    private List<SeekJobGet.items> seeklist = new ArrayList<>();

    /**
     * Called by BaseActivity to set up the screen: layout first, then registration with
     * JTApplication, then the title bar, then the body. initView ends by starting three network
     * requests.
     */
    @Override
    public void initVariable() {
        setContentView(R.layout.activity_searchenterprise);

        JTApplication.getInstance().addActivity(this);

        // init must come before initView, because initView writes to tv_menuname, which init looks
        // up.
        init();
        initView();
    }

    /**
     * Wires the title bar. The login icon reflects whether a token is stored, using the same
     * empty-token test that onClick uses to choose between the login screen and centre().
     */
    private void init() {
        ll_back = findViewById(R.id.ll_back);
        tv_menuname = findViewById(R.id.tv_menuname);
        tv_menuname.setVisibility(View.VISIBLE);
        iv_righttwo = findViewById(R.id.iv_righttwo);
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

    /**
     * Panel holding history and hot words. nosearch shows it and getdata hides it, so starting any
     * query replaces the panel with the results.
     */
    private ScrollView sl_info;

    /**
     * Looks up the body views, applies the high-salary preset, installs every listener, and fires
     * the hot word, classify and first job requests.
     */
    private void initView() {
        ll_search = findViewById(R.id.ll_search);
        et_search = findViewById(R.id.et_search);
        iv_delete = findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
        fv_context = findViewById(R.id.fv_context);

        ll_hotone = findViewById(R.id.ll_hotone);
        ll_hottwo = findViewById(R.id.ll_hottwo);
        ll_hotthree = findViewById(R.id.ll_hotthree);
        tv_hotone = findViewById(R.id.tv_hotone);
        tv_hottwo = findViewById(R.id.tv_hottwo);
        tv_hotthree = findViewById(R.id.tv_hotthre);

        fv_contexttwo = findViewById(R.id.fv_contexttwo);

        sl_info = findViewById(R.id.sl_info);

        ll_title = findViewById(R.id.ll_title);
        ll_address = findViewById(R.id.ll_address);
        ll_industry = findViewById(R.id.ll_industry);
        ll_category = findViewById(R.id.ll_category);
        ll_nature = findViewById(R.id.ll_nature);
        tv_address = findViewById(R.id.tv_address);
        tv_address.setText("地区");
        tv_industry = findViewById(R.id.tv_industry);
        tv_industry.setText("职位");
        tv_category = findViewById(R.id.tv_category);
        tv_category.setText("薪资");
        tv_nature = findViewById(R.id.tv_nature);
        tv_nature.setText("其他");
        iv_address = findViewById(R.id.iv_address);
        iv_industry = findViewById(R.id.iv_industry);
        iv_category = findViewById(R.id.iv_category);
        iv_nature = findViewById(R.id.iv_nature);

        ll_datanull = findViewById(R.id.ll_datanull);

        //高薪职位界面
        if (getIntent().getIntExtra("type", 0) == 1) {
            tv_category.setText("5000-8000元");
            wage = tv_category.getText().toString().split("-");
            wage[1] = wage[1].substring(0, wage[1].length() - 1);
            seekJobPost.setMinwage(wage[0]);
            seekJobPost.setMaxwage(wage[1]);
            tv_menuname.setText("高薪职位");
        } else {
            tv_menuname.setText("找工作");
        }

        //监听输入法搜索响应事件
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘
                    // The keyword is set even when the box is blank, so an empty search clears the
                    // keyword filter, but only non-blank text is saved to history.
                    seekJobPost.setKeyword(et_search.getText().toString());
                    if (!et_search.getText().toString().trim().equals("")) {
                        savehistory(et_search.getText().toString());
                    }
                    // Resetting fla and page makes seekHandler replace the list rather than
                    // append, and re-enables load-more.
                    fla = true;
                    page = 1;
                    getdata();
                    return true;
                }
                return false;
            }
        });

        ll_hotone.setOnClickListener(this);
        ll_hottwo.setOnClickListener(this);
        ll_hotthree.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ll_industry.setOnClickListener(this);
        ll_category.setOnClickListener(this);
        ll_nature.setOnClickListener(this);

        //设置内容数据
        rlv_data = findViewById(R.id.rlv_data);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        //设置刷新动画的颜色
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        //设置列表显示格式
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rlv_data.setLayoutManager(layoutManager);
        //设置适配器
        SeekJobAdapter mAdapter = new SeekJobAdapter(this, seeklist);

        mLoadMoreWrapper = new LoadMoreWrapper(mAdapter);
        rlv_data.setAdapter(mLoadMoreWrapper);

        // Pull-to-refresh reruns the current query from page 1 with all filters kept.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fla = true;
                page = 1;
                getdata();
                // Called before the response arrives, so it only redraws the current contents; the
                // new rows come in through seekHandler.
                mLoadMoreWrapper.notifyDataSetChanged();
                // The spinner is stopped after 1000 ms whether or not the response has come back;
                // the loading dialog from getdata covers the wait.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //判断是否正在刷新，设置不刷新
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 1000);

            }
        });
        //列表添加滚动监听
        rlv_data.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onLoadMore() {

                if (fla) {
                    mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING);
                    page += 1;
                    getdata();
                } else {
                    mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_END);
                }

            }
        });

        // Fires on both gaining and losing focus, so leaving the box also reopens the history
        // panel.
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                nosearch();
            }
        });

        // Tapping the search area shows the history panel even when the box already has focus.
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nosearch();
            }
        });

        // The three requests run independently and their handlers may complete in any order. The
        // filter popups depend only on the classify response.
        gethotinfo();
        select();
        getdata();
    }

    /**
     * Shows the history panel and reloads history from sp on each call, so name always mirrors
     * storage here. When nothing is stored, the chips are not rebuilt and keep whatever they last
     * showed.
     */
    public void nosearch() {
        sl_info.setVisibility(View.VISIBLE);
        name.clear();
        String info = sp.getValue("historyinfo", null);
        if (info != null && !info.isEmpty()) {
            HistoryInfo history = JSON.parseObject(info, HistoryInfo.class);
            for (int j = 0; j < history.getInfo().size(); j++) {
                // Only the first 20 stored entries are loaded, which also caps what savehistory
                // writes back at 21.
                if (j < 20) {
                    name.add(history.getInfo().get(j));
                }
            }
            fv_context.setAttr(R.color.texttwo, R.drawable
                    .btn_boxfive)
                    .addViewCommontwo(name.toArray(new String[0]), R.layout.textview, 1, false)
                    .setUseSelected(false);
            SupportMultipleScreensUtil.scale(fv_context);

            //设置监听者
            fv_context.setOnFlowClickListener(new OnFlowClickListener() {
                @Override
                public void onClickedView(View v, Object o, int childPos, int lineNum) {
                    super.onClickedView(v, o, childPos, lineNum);
                    et_search.setText(name.get(childPos));
                    seekJobPost.setKeyword(name.get(childPos));
                    fla = true;
                    page = 1;
                    getdata();
                }
            });
        }
    }

    /**
     * Keeps the history newest-first with no duplicates. Any earlier copy is removed, and the term
     * goes to the front. The list is built from the in-memory name list, which nosearch fills with
     * at most 20 stored entries, so up to 21 entries are written back. name then holds what was
     * saved, so a second search before nosearch runs again keeps the first.
     */
    public void savehistory(String context) {
        name.remove(context);
        List<String> history = new ArrayList<>();
        history.add(context);
        history.addAll(name);
        HistoryInfo info = new HistoryInfo();
        info.setInfo(history);
        sp.setValue("historyinfo", JSON.toJSONString(info));
        name.add(0, context);
    }

    //判断是否有下一页
    private void loadMoreEnd(int size, int pagesize) {

        // Example with pagesize 10: 10 items sets COMPLETE and leaves fla true. 7 items sets
        // COMPLETE and clears fla, marking the last page. 0 items shows the end footer and clears
        // fla.
        if (size >= pagesize) {
            mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_COMPLETE);
        } else if (size > 0) {
            mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_COMPLETE);
            fla = false;
        } else {
            mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_END);
            fla = false;
        }
    }


    /**
     * Single dispatcher for every view registered with this; ids it does not list are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_righttwo:
                // Without a stored token the login screen opens; with one, centre() from the base
                // class runs.
                if (sp.getValue("token", "").isEmpty()) {
                    Intent intent = new Intent(mContext, QZphoneLoginActivity.class);
                    startActivity(intent);
                } else {
                    centre();
                }
                break;
            case R.id.iv_right:
                PupUtil.logopopup(tv_menuname, mContext);
                break;
            case R.id.iv_delete:
                // Writing "" rather than removing the key is enough, because nosearch treats an
                // empty string as no history.
                name.clear();
                sp.setValue("historyinfo", "");
                // Rebuilding with an empty array clears the visible chips at once.
                fv_context.setAttr(R.color.texttwo, R.drawable
                        .btn_boxfive)
                        .addViewCommontwo(name.toArray(new String[0]), R.layout.textview, 1, false)
                        .setUseSelected(false);
                SupportMultipleScreensUtil.scale(fv_context);
                break;
            // The three hot word slots act alike: copy the word into the box and the query, record
            // it in history, and restart from page 1.
            case R.id.ll_hotone:
                et_search.setText(tv_hotone.getText().toString());
                seekJobPost.setKeyword(tv_hotone.getText().toString());
                savehistory(tv_hotone.getText().toString());
                fla = true;
                page = 1;
                getdata();
                break;
            case R.id.ll_hottwo:
                et_search.setText(tv_hottwo.getText().toString());
                seekJobPost.setKeyword(tv_hottwo.getText().toString());
                savehistory(tv_hottwo.getText().toString());
                fla = true;
                page = 1;
                getdata();
                break;
            case R.id.ll_hotthree:
                et_search.setText(tv_hotthree.getText().toString());
                seekJobPost.setKeyword(tv_hotthree.getText().toString());
                savehistory(tv_hotthree.getText().toString());
                fla = true;
                page = 1;
                getdata();
                break;
            // Each filter tab highlights its label and arrow, builds a fresh popup into the
            // popupWindow field, then shows it. The popup must be built first because
            // showAsDropDown uses the field that was just assigned.
            case R.id.ll_address:
                tv_address.setTextColor(Color.parseColor("#1787fb"));
                iv_address.setBackgroundResource(R.mipmap.xiajiantoutwo);

                address();
                popupWindow.showAsDropDown(ll_title, 0, 0, Gravity.CENTER);
                break;
            case R.id.ll_industry:
                tv_industry.setTextColor(Color.parseColor("#1787fb"));
                iv_industry.setBackgroundResource(R.mipmap.xiajiantoutwo);

                industry();
                popupWindow.showAsDropDown(ll_title, 0, 0, Gravity.CENTER);
                break;
            case R.id.ll_category:
                tv_category.setTextColor(Color.parseColor("#1787fb"));
                iv_category.setBackgroundResource(R.mipmap.xiajiantoutwo);
                category();
                popupWindow.showAsDropDown(ll_title, 0, 0, Gravity.CENTER);
                break;
            case R.id.ll_nature:
                tv_nature.setTextColor(Color.parseColor("#1787fb"));
                iv_nature.setBackgroundResource(R.mipmap.xiajiantoutwo);

                nature();
                popupWindow.showAsDropDown(ll_title, 0, 0, Gravity.CENTER);
                break;
            default:
                break;
        }
    }


    /**
     * Builds the region popup as up to three cascading columns over getcitycategory. Picking in
     * column one fills column two, picking in column two fills column three, and a choice that
     * ends the path sets district1 to district3 and reruns the search.
     */
    public void address() {
        // MethodUtils.select is shared with industry(), so it is cleared on open to stop an
        // earlier path from leaking into this one.
        MethodUtils.select.clear();
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_address, null, false);
        SupportMultipleScreensUtil.scale(contentView);
        // 设置参数
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_address.setTextColor(Color.parseColor("#666666"));
                iv_address.setBackgroundResource(R.mipmap.xiajiantou);
            }
        });

        // Dimmed backdrop (alpha 80 of 255); tapping it is the way this popup closes without a
        // choice.
        View view = contentView.findViewById(R.id.view);
        view.getBackground().setAlpha(80);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // Column one is filled now. two and three start empty and are filled by the same
        // MethodUtils.show call only after a column one item has been added to MethodUtils.select.
        List<TypeName> one = new ArrayList<>();
        MethodUtils.show(getcitycategory, one);

        List<TypeName> two = new ArrayList<>();

        List<TypeName> three = new ArrayList<>();

        View viewone = contentView.findViewById(R.id.viewone);
        viewone.getBackground().setAlpha(80);
        View viewtwo = contentView.findViewById(R.id.viewtwo);
        viewtwo.getBackground().setAlpha(80);
        RecyclerView rlv_dataone = contentView.findViewById(R.id.rlv_dataone);

        RecyclerView rlv_datatwo = contentView.findViewById(R.id.rlv_datatwo);

        RecyclerView rlv_datathree = contentView.findViewById(R.id.rlv_datathree);

        // Tapping the shade over column one collapses back to column one alone.
        viewone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewone.setVisibility(View.GONE);
                viewtwo.setVisibility(View.GONE);

                rlv_dataone.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rlv_datatwo.setVisibility(View.GONE);
                rlv_datathree.setVisibility(View.GONE);
            }
        });

        // Tapping the shade over column two goes back to two columns and hides column three.
        viewtwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewone.setVisibility(View.VISIBLE);
                viewtwo.setVisibility(View.GONE);

                rlv_dataone.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rlv_datatwo.setVisibility(View.VISIBLE);
                rlv_datathree.setVisibility(View.GONE);
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_dataone.setLayoutManager(layoutManager);
        PupUtilAdapter adapterone = new PupUtilAdapter(mContext, one, 1);
        rlv_dataone.setAdapter(adapterone);


        GridLayoutManager layoutManagertwo = new GridLayoutManager(mContext, 1);
        layoutManagertwo.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_datatwo.setLayoutManager(layoutManagertwo);
        PupUtilAdapter adaptertwo = new PupUtilAdapter(mContext, two, 1);
        rlv_datatwo.setAdapter(adaptertwo);

        GridLayoutManager layoutmanagerthree = new GridLayoutManager(mContext, 1);
        layoutmanagerthree.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_datathree.setLayoutManager(layoutmanagerthree);
        PupUtilAdapter adapterthree = new PupUtilAdapter(mContext, three, 2);
        rlv_datathree.setAdapter(adapterthree);

        // Position 0 clears all three district parameters and the label, then searches. Any other
        // position marks that item as the only highlighted one and starts a new path with it.
        adapterone.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each column one click starts the path again, so select and selecttwo are both
                // emptied here. The later columns only append to them.
                MethodUtils.select.clear();
                selecttwo.clear();
                if (position == 0) {
                    seekJobPost.setDistrict1("");
                    seekJobPost.setDistrict2("");
                    seekJobPost.setDistrict3("");
                    fla = true;
                    page = 1;
                    getdata();
                    popupWindow.dismiss();
                    tv_address.setText("地区");
                } else {
                    for (TypeName typeName : one) {
                        typeName.setFla(false);
                    }
                    one.get(position).setFla(true);
                    adapterone.notifyDataSetChanged();

                    MethodUtils.select.add(one.get(position));

                    MethodUtils.show(getcitycategory, two);

                    viewone.setVisibility(View.VISIBLE);
                    viewtwo.setVisibility(View.GONE);

                    rlv_datatwo.setVisibility(View.VISIBLE);
                    rlv_datatwo.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    rlv_datathree.setVisibility(View.GONE);

                    adaptertwo.notifyDataSetChanged();
                }
            }
        });

        // If a column two item was picked before, it is replaced, so select stays [column one
        // item, column two item]. Position 0 ends the path at the first level: district1 comes
        // from select[0], and the label shows the name of two's position 0 entry.
        adaptertwo.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (MethodUtils.select.size() == 2) {
                    MethodUtils.select.remove(1);
                }
                MethodUtils.select.add(two.get(position));
                if (position == 0) {

                    selecttwo.addAll(MethodUtils.select);
                    seekJobPost.setDistrict1(selecttwo.get(0).getId());
                    seekJobPost.setDistrict2("");
                    seekJobPost.setDistrict3("");
                    fla = true;
                    page = 1;
                    getdata();
                    popupWindow.dismiss();
                    tv_address.setText(MethodUtils.select.get(MethodUtils.select.size() - 1).getName());
                } else {
                    for (TypeName typeName : two) {
                        typeName.setFla(false);
                    }
                    two.get(position).setFla(true);
                    adaptertwo.notifyDataSetChanged();

                    MethodUtils.show(getcitycategory, three);

                    viewtwo.setVisibility(View.VISIBLE);

                    rlv_dataone.setBackgroundColor(Color.parseColor("#cccccc"));
                    rlv_datathree.setVisibility(View.VISIBLE);

                    adapterthree.notifyDataSetChanged();
                }
            }
        });

        // Completes a three-level path. For example, select [A, B] plus the tapped C gives
        // district1 to district3 as the ids of A, B and C, and the label shows C's name.
        adapterthree.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MethodUtils.select.add(three.get(position));
                selecttwo.addAll(MethodUtils.select);
                seekJobPost.setDistrict1(selecttwo.get(0).getId());
                seekJobPost.setDistrict2(selecttwo.get(1).getId());
                seekJobPost.setDistrict3(selecttwo.get(2).getId());
                fla = true;
                page = 1;
                getdata();
                popupWindow.dismiss();
                tv_address.setText(MethodUtils.select.get(MethodUtils.select.size() - 1).getName());
            }
        });

    }

    /**
     * Builds the job category popup with the same cascade as address(), over getjobcategory,
     * writing category1 to category3 and resetting the label to "职位" when position 0 of column one
     * is chosen.
     */
    public void industry() {
        MethodUtils.select.clear();
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_address, null, false);
        SupportMultipleScreensUtil.scale(contentView);
        // 设置参数
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_industry.setTextColor(Color.parseColor("#666666"));
                iv_industry.setBackgroundResource(R.mipmap.xiajiantou);
            }
        });

        View view = contentView.findViewById(R.id.view);
        view.getBackground().setAlpha(80);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        List<TypeName> one = new ArrayList<>();
        MethodUtils.show(getjobcategory, one);

        List<TypeName> two = new ArrayList<>();

        List<TypeName> three = new ArrayList<>();

        View viewone = contentView.findViewById(R.id.viewone);
        viewone.getBackground().setAlpha(80);
        View viewtwo = contentView.findViewById(R.id.viewtwo);
        viewtwo.getBackground().setAlpha(80);
        RecyclerView rlv_dataone = contentView.findViewById(R.id.rlv_dataone);

        RecyclerView rlv_datatwo = contentView.findViewById(R.id.rlv_datatwo);

        RecyclerView rlv_datathree = contentView.findViewById(R.id.rlv_datathree);

        viewone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewone.setVisibility(View.GONE);
                viewtwo.setVisibility(View.GONE);

                rlv_dataone.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rlv_datatwo.setVisibility(View.GONE);
                rlv_datathree.setVisibility(View.GONE);
            }
        });

        viewtwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewone.setVisibility(View.VISIBLE);
                viewtwo.setVisibility(View.GONE);

                rlv_dataone.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rlv_datatwo.setVisibility(View.VISIBLE);
                rlv_datathree.setVisibility(View.GONE);
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_dataone.setLayoutManager(layoutManager);
        PupUtilAdapter adapterone = new PupUtilAdapter(mContext, one, 1);
        rlv_dataone.setAdapter(adapterone);


        GridLayoutManager layoutManagertwo = new GridLayoutManager(mContext, 1);
        layoutManagertwo.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_datatwo.setLayoutManager(layoutManagertwo);
        PupUtilAdapter adaptertwo = new PupUtilAdapter(mContext, two, 1);
        rlv_datatwo.setAdapter(adaptertwo);

        GridLayoutManager layoutmanagerthree = new GridLayoutManager(mContext, 1);
        layoutmanagerthree.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_datathree.setLayoutManager(layoutmanagerthree);
        PupUtilAdapter adapterthree = new PupUtilAdapter(mContext, three, 2);
        rlv_datathree.setAdapter(adapterthree);

        adapterone.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Starts a new path on every column one click, just as in the region popup;
                // selectthree is the snapshot list for this popup.
                MethodUtils.select.clear();
                selectthree.clear();
                if (position == 0) {
                    seekJobPost.setCategory1("");
                    seekJobPost.setCategory2("");
                    seekJobPost.setCategory3("");
                    fla = true;
                    page = 1;
                    getdata();
                    popupWindow.dismiss();
                    tv_industry.setText("职位");
                } else {
                    for (TypeName typeName : one) {
                        typeName.setFla(false);
                    }
                    one.get(position).setFla(true);
                    adapterone.notifyDataSetChanged();

                    MethodUtils.select.add(one.get(position));

                    MethodUtils.show(getjobcategory, two);

                    viewone.setVisibility(View.VISIBLE);
                    viewtwo.setVisibility(View.GONE);

                    rlv_datatwo.setVisibility(View.VISIBLE);
                    rlv_datatwo.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    rlv_datathree.setVisibility(View.GONE);

                    adaptertwo.notifyDataSetChanged();
                }
            }
        });

        adaptertwo.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Keeps at most one second-level entry in select before appending the new one.
                // This is what lets column three read indices 0 to 2 afterwards.
                if (MethodUtils.select.size() == 2) {
                    MethodUtils.select.remove(1);
                }
                MethodUtils.select.add(two.get(position));
                if (position == 0) {


                    selectthree.addAll(MethodUtils.select);
                    seekJobPost.setCategory1(selectthree.get(0).getId());
                    seekJobPost.setCategory2("");
                    seekJobPost.setCategory3("");
                    fla = true;
                    page = 1;
                    getdata();
                    popupWindow.dismiss();
                    tv_industry.setText(MethodUtils.select.get(MethodUtils.select.size() - 1).getName());
                } else {
                    for (TypeName typeName : two) {
                        typeName.setFla(false);
                    }
                    two.get(position).setFla(true);
                    adaptertwo.notifyDataSetChanged();

                    MethodUtils.show(getjobcategory, three);

                    viewtwo.setVisibility(View.VISIBLE);

                    rlv_dataone.setBackgroundColor(Color.parseColor("#cccccc"));
                    rlv_datathree.setVisibility(View.VISIBLE);

                    adapterthree.notifyDataSetChanged();
                }
            }
        });

        // Appends the third-level item and commits all three ids from the snapshot, so selectthree
        // holds exactly three entries only because column one cleared it first.
        adapterthree.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MethodUtils.select.add(three.get(position));

                selectthree.addAll(MethodUtils.select);
                seekJobPost.setCategory1(selectthree.get(0).getId());
                seekJobPost.setCategory2(selectthree.get(1).getId());
                seekJobPost.setCategory3(selectthree.get(2).getId());
                fla = true;
                page = 1;
                getdata();
                popupWindow.dismiss();
                tv_industry.setText(MethodUtils.select.get(MethodUtils.select.size() - 1).getName());
            }
        });
    }

    /**
     * Builds the salary popup as a single fixed list of nine labels with empty ids. Neither the
     * cascade columns nor MethodUtils.select are used here.
     */
    public void category() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_address, null, false);
        SupportMultipleScreensUtil.scale(contentView);
        // 设置参数
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_category.setTextColor(Color.parseColor("#666666"));
                iv_category.setBackgroundResource(R.mipmap.xiajiantou);
            }
        });

        View view = contentView.findViewById(R.id.view);
        view.getBackground().setAlpha(80);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        List<TypeName> one = new ArrayList<>();
        one.add(new TypeName("不限", ""));
        one.add(new TypeName("1000元以下", ""));
        one.add(new TypeName("1000-2000元", ""));
        one.add(new TypeName("2000-3000元", ""));
        one.add(new TypeName("3000-5000元", ""));
        one.add(new TypeName("5000-8000元", ""));
        one.add(new TypeName("8000-12000元", ""));
        one.add(new TypeName("12000-15000元", ""));
        one.add(new TypeName("15000元以上", ""));
        RecyclerView rlv_dataone = contentView.findViewById(R.id.rlv_dataone);

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_dataone.setLayoutManager(layoutManager);
        DialogUtileAdapter adapterone = new DialogUtileAdapter(mContext, one);
        rlv_dataone.setAdapter(adapterone);

        adapterone.setOnItemClickListener(new DialogUtileAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 removes both bounds.
                if (position == 0) {
                    tv_category.setText("薪资");
                    seekJobPost.setMinwage("");
                    seekJobPost.setMaxwage("");
                } else {
                    // The first real choice sets only an upper bound of 1000.
                    if (position == 1) {
                        wage[0] = "1000元以下";
                        tv_category.setText("1000元以下");
                        seekJobPost.setMinwage("");
                        seekJobPost.setMaxwage("1000");
                    } else {
                        // The last entry (index 8 of 9) sets only a lower bound of 15000.
                        if (position == one.size() - 1) {
                            wage[0] = "15000元以上";
                            tv_category.setText("15000元以上");
                            seekJobPost.setMinwage("15000");
                            seekJobPost.setMaxwage("");
                        } else {
                            // Middle entries are parsed from the label. Position 4, "3000-5000元",
                            // splits into "3000" and "5000元", which after trimming gives min 3000
                            // and max 5000.
                            tv_category.setText(one.get(position).getName());
                            wage = one.get(position).getName().split("-");
                            wage[1] = wage[1].substring(0, wage[1].length() - 1);
                            seekJobPost.setMinwage(wage[0]);
                            seekJobPost.setMaxwage(wage[1]);
                        }
                    }
                }
                // Every salary choice, including clearing, reruns the search from page 1 and
                // closes the popup.
                fla = true;
                page = 1;
                getdata();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Builds the "其他" popup with four chip groups: education, experience, job tags and posting
     * time. Choices are made in the working lists and reach seekJobPost only when tv_define is
     * tapped.
     */
    public void nature() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_othre, null, false);
        SupportMultipleScreensUtil.scale(contentView);
        // 设置参数
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_nature.setTextColor(Color.parseColor("#666666"));
                iv_nature.setBackgroundResource(R.mipmap.xiajiantou);
            }
        });

        View view = contentView.findViewById(R.id.view);
        view.getBackground().setAlpha(80);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        FlowView fv_education = contentView.findViewById(R.id.fv_education);
        FlowView fv_experience = contentView.findViewById(R.id.fv_experience);
        FlowView fv_jobTag = contentView.findViewById(R.id.fv_jobTag);
        FlowView fv_time = contentView.findViewById(R.id.fv_time);

        // Seeded with the current value even when it is empty, so the list always has one element
        // when the popup opens.
        educationid.clear();
        educationid.add(seekJobPost.getEducation());

        experienceid.clear();
        experienceid.add(seekJobPost.getExperience());

        tag.clear();
        // Tags are copied one by one from the stored array; a null array leaves the list empty.
        if (seekJobPost != null && seekJobPost.getTag() != null) {
            for (int i = 0; i < seekJobPost.getTag().length; i++) {
                tag.add(seekJobPost.getTag()[i]);
            }
        }
        time.clear();
        time.add(seekJobPost.getSettr());

        // The last argument is true for the groups whose first element is committed and false for
        // tags, where the whole list is committed.
        MethodUtils.showfv(geteducation, fv_education, educationid, true);
        MethodUtils.showfv(getexperience, fv_experience, experienceid, true);
        MethodUtils.showfv(getwelfare, fv_jobTag, tag, false);
        MethodUtils.showfv(gettime, fv_time, time, true);

        // Clearing only empties the working lists and redraws the groups; seekJobPost keeps its
        // values until tv_define is tapped.
        TextView tv_clean = contentView.findViewById(R.id.tv_clean);
        tv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                educationid.clear();
                experienceid.clear();
                tag.clear();
                time.clear();
                MethodUtils.showfv(geteducation, fv_education, educationid, true);
                MethodUtils.showfv(getexperience, fv_experience, experienceid, true);
                MethodUtils.showfv(getwelfare, fv_jobTag, tag, false);
                MethodUtils.showfv(gettime, fv_time, time, true);
            }
        });

        // Commits the working lists. Empty single-value groups become "" and empty tags become
        // null, which getdata sends as an empty tag string.
        TextView tv_define = contentView.findViewById(R.id.tv_define);
        tv_define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (educationid.size() != 0) {
                    seekJobPost.setEducation(educationid.get(0));
                } else {
                    seekJobPost.setEducation("");
                }
                if (experienceid.size() != 0) {
                    seekJobPost.setExperience(experienceid.get(0));
                } else {
                    seekJobPost.setExperience("");
                }


                if (tag.size() != 0) {
                    seekJobPost.setTag(tag.toArray(new String[0]));
                } else {
                    seekJobPost.setTag(null);
                }

                if (time.size() != 0) {
                    seekJobPost.setSettr(time.get(0));
                } else {
                    seekJobPost.setSettr("");
                }
                fla = true;
                page = 1;
                getdata();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * One GET fetches all five filter vocabularies; handler parses the reply into the category and
     * option lists.
     */
    public void select() {

        NetParams params = new NetParams(BaseUrl + "v1_0/home/classify/index?type=citycategory,jobcategory,education,experience,jobTag");
        params.addHeader("user-token", sp.getValue("token", ""));
        params.addHeader("platform", "app");
        //交给Handler异步产生事件
        HttpUtil.TqGetX(handler, params, "UTF-8", 1, -1);
    }


    //消息机制实现异步回调,等待网络数据
    private Handler handler = new Handler(new Handler.Callback() {


        // Any what other than 1 is treated as a failed request and only shows a toast, leaving
        // every filter list empty.
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what != 1) {
                Toast.makeText(x.app(), "网络忙", Toast.LENGTH_SHORT).show();
            } else {
                // The reply is parsed into a Tisp, whose data field is itself JSON text and is
                // parsed a second time below.
                Tisp tisp = JSON.parseObject(msg.obj.toString(), Tisp.class);
                LogUtils.LOGD("devlog:", tisp.getData() + "");
                if (tisp.getCode() == 200) {
                    // Each tree entry has label, value and children. The children array is
                    // converted to text and parsed again, with a TypeReference so fastjson keeps
                    // the List<Children> element type.
                    JSONObject all = JSONObject.parseObject(tisp.getData());
                    //城市地区
                    JSONArray citycategory = all.getJSONArray("citycategory");
                    for (int i = 0; i < citycategory.size(); i++) {
                        JSONObject object = citycategory.getJSONObject(i);
                        JSONArray children = object.getJSONArray("children");
                        List<Children> childrens = JSON.parseObject(JSON.toJSONString(children), new TypeReference<List<Children>>() {
                        });
                        Jobcategory jobcategory = new Jobcategory();
                        jobcategory.setChildren(childrens);
                        jobcategory.setLabel(object.getString("label"));
                        jobcategory.setValue(object.getInteger("value"));
                        getcitycategory.add(jobcategory);
                    }

                    //职位分类
                    JSONArray jobcategory = all.getJSONArray("jobcategory");
                    for (int i = 0; i < jobcategory.size(); i++) {
                        JSONObject object = jobcategory.getJSONObject(i);
                        JSONArray children = object.getJSONArray("children");
                        List<Children> childrens = JSON.parseObject(JSON.toJSONString(children), new TypeReference<List<Children>>() {
                        });
                        Jobcategory categories = new Jobcategory();
                        categories.setChildren(childrens);
                        categories.setLabel(object.getString("label"));
                        categories.setValue(object.getInteger("value"));
                        getjobcategory.add(categories);
                    }

                    //学历
                    String education = JSON.toJSONString(all.getJSONArray("education"));
                    // Flat option lists are replaced outright, unlike the trees, which are
                    // appended to.
                    geteducation = JSON.parseObject(education, new TypeReference<List<Education>>() {
                    });

                    //工作经验
                    String experience = JSON.toJSONString(all.getJSONArray("experience"));
                    getexperience = JSON.parseObject(experience, new TypeReference<List<Education>>() {
                    });

                    //职位标签
                    String jobTag = JSON.toJSONString(all.getJSONArray("jobTag"));
                    getwelfare = JSON.parseObject(jobTag, new TypeReference<List<Education>>() {
                    });

                    // Time options are built locally, with each id equal to its day count.
                    Education three = new Education();
                    three.setId(3);
                    three.setName("3天内");
                    gettime.add(three);

                    Education seven = new Education();
                    seven.setId(7);
                    seven.setName("7天内");
                    gettime.add(seven);

                    Education fifteen = new Education();
                    fifteen.setId(15);
                    fifteen.setName("15天内");
                    gettime.add(fifteen);

                    Education thirty = new Education();
                    thirty.setId(30);
                    thirty.setName("30天内");
                    gettime.add(thirty);

                } else {
                    showToast(tisp.getMessage());
                }
            }
            // Returning false lets Handler also run its own handleMessage, which does nothing for
            // a plain Handler.
            return false;
        }
    });

    /**
     * Requests at most 15 hot words; hotHandler shares them out between the three fixed slots and
     * the chip row.
     */
    private void gethotinfo() {

        NetParams params = new NetParams(BaseUrl + "v1_0/home/hotword/index?limit=15");
        params.addHeader("user-token", sp.getValue("token", ""));
        params.addHeader("platform", "app");
        //交给Handler异步产生事件
        HttpUtil.TqGetX(hotHandler, params, "UTF-8", 1, -1);
    }

    //消息机制实现异步回调,等待网络数据
    private Handler hotHandler = new Handler(new Handler.Callback() {


        // On failure only a toast is shown, and the hot word area keeps its layout state.
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what != 1) {
                Toast.makeText(x.app(), "网络忙", Toast.LENGTH_SHORT).show();
            } else {
                Tisp tisp = JSON.parseObject(msg.obj.toString(), Tisp.class);
                LogUtils.LOGD("devlog:", tisp.getData() + "");
                if (tisp.getCode() == 200) {
                    HotSearchGet hotSearchGet = JSON.parseObject(tisp.getData(), HotSearchGet.class);
                    List<String> hotlist = new ArrayList<>();
                    if (hotSearchGet.getItems() != null) {
                        for (int i = 0; i < hotSearchGet.getItems().size(); i++) {
                            // Items 0 to 2 go to the fixed slots and the rest to hotlist. Fifteen
                            // words give three slots and twelve chips, while two words leave the
                            // third slot as the layout had it.
                            if (i == 0) {
                                ll_hotone.setVisibility(View.VISIBLE);
                                tv_hotone.setText(hotSearchGet.getItems().get(i).getWord());
                            } else if (i == 1) {
                                ll_hottwo.setVisibility(View.VISIBLE);
                                tv_hottwo.setText(hotSearchGet.getItems().get(i).getWord());
                            } else if (i == 2) {
                                ll_hotthree.setVisibility(View.VISIBLE);
                                tv_hotthree.setText(hotSearchGet.getItems().get(i).getWord());
                            } else {
                                hotlist.add(hotSearchGet.getItems().get(i).getWord());
                            }
                        }
                    }


                    // The chip row is rebuilt even when hotlist is empty, which leaves it blank.
                    fv_contexttwo.setAttr(R.color.texttwo, R.drawable
                            .btn_boxfive)
                            .addViewCommontwo(hotlist.toArray(new String[0]), R.layout.textview, 1, false)
                            .setUseSelected(false);
                    SupportMultipleScreensUtil.scale(fv_contexttwo);

                    //设置监听者
                    fv_contexttwo.setOnFlowClickListener(new OnFlowClickListener() {
                        @Override
                        public void onClickedView(View v, Object o, int childPos, int lineNum) {
                            super.onClickedView(v, o, childPos, lineNum);
                            et_search.setText(hotlist.get(childPos));
                            seekJobPost.setKeyword(hotlist.get(childPos));
                            savehistory(hotlist.get(childPos));
                            fla = true;
                            page = 1;
                            getdata();
                        }
                    });

                } else {
                    showToast(tisp.getMessage());
                }
            }
            return false;
        }
    });

    /**
     * Shows the loading dialog, hides the history panel and sends one GET for the current page,
     * with every filter in seekJobPost. Unset filters go out as whatever the getters return, ""
     * after a clear.
     */
    public void getdata() {
        getLoadingDialog().showDialog();

        sl_info.setVisibility(View.GONE);

        seekJobPost.setPage(page);
        // The page size 10 here must match the pagesize request parameter and the 10 passed to
        // loadMoreEnd. Otherwise full pages would be taken as the last page, or the reverse.
        seekJobPost.setPagesize(10);
        NetParams params = new NetParams(BaseUrl + "v1_0/home/job/index");
        params.addHeader("user-token", sp.getValue("token", ""));
        params.addHeader("platform", "app");

        params.addParameter("page", page);
        params.addParameter("pagesize", 10);
        params.addParameter("district1", seekJobPost.getDistrict1());
        params.addParameter("district2", seekJobPost.getDistrict2());
        params.addParameter("district3", seekJobPost.getDistrict3());
        params.addParameter("category1", seekJobPost.getCategory1());
        params.addParameter("category2", seekJobPost.getCategory2());
        params.addParameter("category3", seekJobPost.getCategory3());
        params.addParameter("experience", seekJobPost.getExperience());
        params.addParameter("minwage", seekJobPost.getMinwage());
        params.addParameter("maxwage", seekJobPost.getMaxwage());
        params.addParameter("education", seekJobPost.getEducation());

        // emergency=1 is added only when "type" is present as a String extra equal to "1". This
        // read is separate from the int extra checked in initView.
        if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("1")) {
            params.addParameter("emergency", "1");
        }

        // Tags are joined with commas and the trailing comma is removed, so ["a","b"] becomes
        // "a,b". An empty array leaves "".
        String taginfo = "";
        if (seekJobPost != null && seekJobPost.getTag() != null) {
            for (int i = 0; i < seekJobPost.getTag().length; i++) {
                taginfo = taginfo + seekJobPost.getTag()[i] + ",";
            }
            if (taginfo.length() > 0) {
                taginfo = taginfo.substring(0, taginfo.length() - 1);
            }
        }
        params.addParameter("tag", taginfo);
        params.addParameter("settr", seekJobPost.getSettr());
        params.addParameter("keyword", seekJobPost.getKeyword());

        // Replies go to seekHandler, which uses the current value of page to choose between
        // replacing and appending.
        HttpUtil.TqGetX(seekHandler, params, "UTF-8", 1, -1);
    }

    //消息机制实现异步回调,等待网络数据
    private Handler seekHandler = new Handler(new Handler.Callback() {


        @Override
        public boolean handleMessage(Message msg) {

            // The dialog is closed first, so it goes away on success and on every failure path.
            getLoadingDialog().cancel();

            if (msg.what != 1) {
                Toast.makeText(x.app(), "网络忙", Toast.LENGTH_SHORT).show();
                // A failed request marks the end of paging: fla becomes false and the footer shows
                // the end state until a new query resets both.
                loadMoreEnd(0, 10);
            } else {
                Tisp tisp = JSON.parseObject(msg.obj.toString(), Tisp.class);
                LogUtils.LOGD("devlog:", tisp.getData() + "");
                if (tisp.getCode() == 200) {
                    SeekJobGet seekJobGet = JSON.parseObject(tisp.getData(), SeekJobGet.class);
                    // Page 1 replaces seeklist. The adapter was built over this same list object,
                    // so it is changed in place rather than reassigned.
                    if (page == 1) {
                        seeklist.clear();
                        // An empty first page hides the list and shows the empty-state view. In
                        // this branch loadMoreEnd is not called.
                        if (seekJobGet.getItems() == null || seekJobGet.getItems().size() == 0) {
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                            ll_datanull.setVisibility(View.VISIBLE);
                        } else {
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            ll_datanull.setVisibility(View.GONE);
                            seeklist.addAll(seekJobGet.getItems());
                            loadMoreEnd(seekJobGet.getItems().size(), 10);
                        }
                    } else {
                        // Later pages append. A null items field is treated as an empty page,
                        // which ends paging.
                        if (seekJobGet.getItems() != null) {
                            seeklist.addAll(seekJobGet.getItems());
                            loadMoreEnd(seekJobGet.getItems().size(), 10);
                        } else {
                            loadMoreEnd(0, 10);
                        }
                    }
                } else {
                    // A non-200 code shows the server's message and ends paging in the same way as
                    // a network failure.
                    showToast(tisp.getMessage());
                    loadMoreEnd(0, 10);
                }
            }
            return false;
        }
    });
}
