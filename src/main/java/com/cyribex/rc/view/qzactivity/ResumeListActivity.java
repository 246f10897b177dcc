/*
 * Shows a searchable, filterable and paged list of resumes, and opens a detail screen when a row
 * is tapped. initVariable sets the layout and calls init for the title bar, then initView, which
 * binds the widgets, fills the local age and salary options, requests the filter categories
 * (handled by handler) and requests page 1 (handled by handler1). Every filter popup, search and
 * refresh writes into the shared resumeListPost, sets page back to 1 and fla to true, and calls
 * getdata. Search history is kept in sp under "historyinfothree" as a JSON HistoryInfo, which
 * nosearch reads and savehistory writes.
 */
package com.cyribex.rc.view.qzactivity;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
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
import com.cyribex.rc.adapter.ResumeListAdapter;
import com.cyribex.rc.base.BaseActivity;
import com.cyribex.rc.bean.HistoryInfo;
import com.cyribex.rc.bean.ResumeListGet;
import com.cyribex.rc.bean.ResumeListPost;
import com.cyribex.rc.bean.Select;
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
 * 简历列表
 */
public class ResumeListActivity extends BaseActivity {

    private EditText et_search;
    private ImageView iv_right, iv_righttwo, iv_delete;
    private LinearLayout ll_back, ll_search;
    private TextView tv_menuname;
    private PopupWindow popupWindow;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView rlv_data;
    private LoadMoreWrapper mLoadMoreWrapper;
    private FlowView fv_context;
    private View v_line;
    private TextView tv_hot;
    private FlowView fv_contexttwo;
    //地区->经验->学历->其他
    private LinearLayout ll_address;
    private LinearLayout ll_industry;
    private LinearLayout ll_category;
    private LinearLayout ll_nature;
    private ScrollView sl_info;
    private TextView tv_address;
    private TextView tv_industry;
    private TextView tv_category;
    private TextView tv_nature;
    private LinearLayout ll_title;
    private ImageView iv_address;
    private ImageView iv_industry;
    private ImageView iv_category;
    private ImageView iv_nature;
    private LinearLayout ll_datanull;
    /**
     * True while scrolling may request another page. loadMoreEnd sets it false after a short or
     * empty page, and every new query sets it back to true together with page = 1.
     */
    private boolean fla = true;
    /**
     * History terms shown as chips in fv_context. nosearch rebuilds it with at most the first 20
     * stored terms, savehistory puts a new term at its front, and the delete button empties it.
     */
    private List<String> name = new ArrayList<>();

    /**
     * Area tree built by handler from "citycategory". The handler appends to this list rather than
     * replacing it, and address() reads it for all three levels.
     */
    private List<Jobcategory> getcitycategory = new ArrayList<>();
    /**
     * Replaced as a whole by handler from the "education" array and shown by category(). Until the
     * reply arrives it is empty, so the popup offers only "不限".
     */
    private List<Education> geteducation = new ArrayList<>();
    /**
     * Replaced by handler from the "experience" array and shown by industry().
     */
    private List<Education> getexperience = new ArrayList<>();
    /**
     * Replaced by handler from the "resumeSex" array and shown as the sex options in nature().
     */
    private List<Education> getsex = new ArrayList<>();
    /**
     * Age ranges added locally by getinfo; nature() maps the chosen index back to min and max
     * ages.
     */
    private List<Select> getage = new ArrayList<>();
    private List<Select> salary = new ArrayList<>();
    private List<Education> getwelfare = new ArrayList<>();
    /**
     * Filled by handler with four fixed entries whose ids are 3, 7, 15 and 30.
     */
    private List<Education> gettime = new ArrayList<>();
    /**
     * Working selections for the sex and time flows in nature(). They are seeded from
     * resumeListPost when the popup opens, and only their first element is used on confirm.
     */
    public List<String> sexid = new ArrayList<>();
    public List<String> time = new ArrayList<>();
    /**
     * Working tag selection for nature(), copied from and back to the String array in
     * resumeListPost.
     */
    private List<String> tag = new ArrayList<>();
    /**
     * Snapshot of MethodUtils.select taken when an area is confirmed. Index 0, 1 and 2 feed
     * district1, district2 and district3.
     */
    private List<TypeName> selecttwo = new ArrayList<>();

    /**
     * Each Select holds a label, a lower bound and an upper bound, with "" meaning no bound. For
     * example "50岁以上" gives min "50" and max "", and index 0 "全部" leaves both empty. Nothing
     * clears these lists first, so a second call would add duplicate options.
     */
    public void getinfo() {
        getage.add(new Select("全部", "", ""));
        getage.add(new Select("16-20岁", "16", "20"));
        getage.add(new Select("20-30岁", "20", "30"));
        getage.add(new Select("30-40岁", "30", "40"));
        getage.add(new Select("40-50岁", "40", "50"));
        getage.add(new Select("50岁以上", "50", ""));

        salary.add(new Select("全部", "", ""));
        salary.add(new Select("1千以下", "", "1000"));
        salary.add(new Select("1千-2千", "1000", "2000"));
        salary.add(new Select("2千-3千", "2000", "3000"));
        salary.add(new Select("3千-5千", "3000", "5000"));
        salary.add(new Select("5千-8千", "5000", "8000"));
        salary.add(new Select("8千-1万2", "8000", "12000"));
        salary.add(new Select("1万2-1万5", "12000", "15000"));
        salary.add(new Select("1万5以上", "15000", ""));
    }

    /**
     * Sets up the title bar. The login icon is chosen from whether a token is stored in sp, and
     * that choice is made only when init runs.
     */
    private void init() {
        ll_back = findViewById(R.id.ll_back);
        tv_menuname = findViewById(R.id.tv_menuname);
        tv_menuname.setText("简历列表");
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
     * Binds the search panel, the four filter tabs and the list. The hot-term section is hidden.
     * The last three calls come in this order: getinfo fills the local options that nature()
     * needs, select starts the async category request, and getdata loads page 1.
     */
    private void initView() {
        ll_search = findViewById(R.id.ll_search);
        et_search = findViewById(R.id.et_search);
        iv_delete = findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
        fv_context = findViewById(R.id.fv_context);
        v_line = findViewById(R.id.v_line);
        v_line.setVisibility(View.GONE);
        tv_hot = findViewById(R.id.tv_hot);
        tv_hot.setVisibility(View.GONE);
        fv_contexttwo = findViewById(R.id.fv_contexttwo);
        fv_contexttwo.setVisibility(View.GONE);
        sl_info = findViewById(R.id.sl_info);
        ll_title = findViewById(R.id.ll_title);
        ll_address = findViewById(R.id.ll_address);
        ll_industry = findViewById(R.id.ll_industry);
        ll_category = findViewById(R.id.ll_category);
        ll_nature = findViewById(R.id.ll_nature);
        tv_address = findViewById(R.id.tv_address);
        tv_address.setText("地区");
        tv_industry = findViewById(R.id.tv_industry);
        tv_industry.setText("经验");
        tv_category = findViewById(R.id.tv_category);
        tv_category.setText("学历");
        tv_nature = findViewById(R.id.tv_nature);
        tv_nature.setText("其他");
        iv_address = findViewById(R.id.iv_address);
        iv_industry = findViewById(R.id.iv_industry);
        iv_category = findViewById(R.id.iv_category);
        iv_nature = findViewById(R.id.iv_nature);
        ll_datanull = findViewById(R.id.ll_datanull);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs only for the keyboard's search action. The keyword is set even when the box
                // is blank, which sends an empty keyword. Only text that is non-blank after
                // trimming is added to history.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The raw text is sent untrimmed. Trimming is used only to decide whether to
                    // save the term to history.
                    resumeListPost.setKeyword(et_search.getText().toString());
                    if (!et_search.getText().toString().trim().equals("")) {
                        savehistory(et_search.getText().toString());
                    }
                    fla = true;
                    page = 1;
                    getdata();
                    return true;
                }
                return false;
            }
        });
        ll_address.setOnClickListener(this);
        ll_industry.setOnClickListener(this);
        ll_category.setOnClickListener(this);
        ll_nature.setOnClickListener(this);
        rlv_data = findViewById(R.id.rlv_data);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        rlv_data.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given resumelist itself, so rows change when handler1 clears or fills
        // that list.
        ResumeListAdapter mAdapter = new ResumeListAdapter(this, resumelist);
        // The RecyclerView gets the wrapper and not the bare adapter, so all load states are set
        // on mLoadMoreWrapper.
        mLoadMoreWrapper = new LoadMoreWrapper(mAdapter);
        rlv_data.setAdapter(mLoadMoreWrapper);
        mAdapter.setOnItemClickListener(new ResumeListAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ResumeListActivity.this, ResumeDetailsActivity.class);
                // The id is passed as a String built by concatenation with "".
                intent.putExtra("id", resumelist.get(position).getId() + "");
                startActivity(intent);
            }
        });
        // Pull-to-refresh restarts from page 1 with the current filters. The spinner is turned off
        // after a fixed 1000 ms, whether or not the reply has arrived. The reply separately closes
        // the loading dialog.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fla = true;
                page = 1;
                getdata();
                // This runs before the reply arrives, so it redraws the list that is already
                // there.
                mLoadMoreWrapper.notifyDataSetChanged();
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });
        // Requests the next page only while fla is true. Otherwise it shows the same end state
        // that loadMoreEnd uses for an empty page.
        rlv_data.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onLoadMore() {
                if (fla) {
                    mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING);
                    // page is increased before getdata, because getdata sends the page field as it
                    // stands.
                    page++;
                    getdata();
                } else {
                    mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_END);
                }
            }
        });
        // Both gaining and losing focus show the history panel. getdata hides it again when a
        // query is sent.
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                nosearch();
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nosearch();
            }
        });
        getinfo();
        select();
        getdata();
    }

    /**
     * Shows the history panel and rebuilds the chips from storage. If nothing is stored, or the
     * stored value is empty, name stays empty and fv_context keeps its previous chips. Tapping a
     * chip copies the term into the box and the keyword, then reloads from page 1. A chip tap does
     * not call savehistory, so the order of the history does not change.
     */
    public void nosearch() {
        sl_info.setVisibility(View.VISIBLE);
        name.clear();
        String info = sp.getValue("historyinfothree", null);
        if (info != null && !info.isEmpty()) {
            HistoryInfo history = JSON.parseObject(info, HistoryInfo.class);
            // Walks the whole stored list but keeps only indexes 0 to 19. With 25 stored terms, 20
            // chips are shown.
            for (int i = 0; i < history.getInfo().size(); i++) {
                if (i < 20) {
                    name.add(history.getInfo().get(i));
                }
            }
            fv_context.setAttr(R.color.texttwo, R.drawable.btn_boxfive).addViewCommontwo(name.toArray(new String[]{}), R.layout.textview, 1, false).setUseSelected(false);
            SupportMultipleScreensUtil.scale(fv_context);
            // The listener is attached again on each call. It reads name by position, so chip
            // positions must match the order of name.
            fv_context.setOnFlowClickListener(new OnFlowClickListener() {
                @Override
                public void onClickedView(View view, Object obj, int postion, int action) {
                    super.onClickedView(view, obj, postion, action);
                    et_search.setText(name.get(postion));
                    resumeListPost.setKeyword(name.get(postion));
                    fla = true;
                    page = 1;
                    getdata();
                }
            });
        }
    }

    /**
     * Moves str to the front of the stored history. For example, [b, a, c] saved with "a" becomes
     * [a, b, c]. It builds on name, so the stored list is at most one longer than the 20 shown.
     * name then holds what was stored, so a second search before nosearch runs keeps the first.
     */
    public void savehistory(String str) {
        name.remove(str);
        List<String> terms = new ArrayList<>();
        terms.add(str);
        terms.addAll(name);
        HistoryInfo history = new HistoryInfo();
        history.setInfo(terms);
        // Stored as JSON of HistoryInfo, the format that nosearch parses back.
        sp.setValue("historyinfothree", JSON.toJSONString(history));
        name.add(0, str);
    }


    /**
     * A full page (size >= pagesize) leaves fla true so the next scroll
     * asks for another page. A partial page or an empty one sets fla false and stops paging until
     * something resets page to 1. With size 10, getting 10 items allows more, while 4 or 0 ends
     * it.
     */
    private void loadMoreEnd(int size, int pagesize) {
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

    @Override
    public void initVariable() {
        setContentView(R.layout.activity_searchenterprise);
        mApplication.getInstance().addActivity(this);
        init();
        initView();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each filter tab turns its label blue (#1787fb), swaps its arrow icon, builds a new popup
        // into popupWindow and shows it below ll_title. The dismiss listener set inside each
        // builder restores the grey (#666666) label and the plain arrow.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_right:
                PupUtil.logopopup(tv_menuname, mContext);
                break;
            case R.id.iv_righttwo:
                // With no stored token the login screen opens. Otherwise centre() is called.
                if (sp.getValue("token", "").isEmpty()) {
                    startActivity(new Intent(mContext, QZphoneLoginActivity.class));
                } else {
                    centre();
                }
                break;
            case R.id.iv_delete:
                // Clears the history in memory and in storage. The empty string stored here is
                // treated by nosearch as no history, and the chips are redrawn from the empty
                // array.
                name.clear();
                sp.setValue("historyinfothree", "");
                fv_context.setAttr(R.color.texttwo, R.drawable.btn_boxfive).addViewCommontwo(name.toArray(new String[]{}), R.layout.textview, 1, false).setUseSelected(false);
                SupportMultipleScreensUtil.scale(fv_context);
                break;
            case R.id.ll_address:
                tv_address.setTextColor(Color.parseColor("#1787fb"));
                iv_address.setBackgroundResource(R.mipmap.xiajiantoutwo);
                address();
                // address() must run first, because it replaces popupWindow with the popup shown
                // here.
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
        }

    }

    /**
     * Builds the three-level area picker. The static MethodUtils.select holds the chain picked so
     * far and is cleared at the start, so each opening starts with an empty chain. Lists one, two
     * and three start empty. one is passed with getcitycategory to MethodUtils.show before its
     * adapter is built, and two and three are passed only after a pick at the level above.
     */
    public void address() {
        MethodUtils.select.clear();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_address, null, false);
        SupportMultipleScreensUtil.scale(view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
        View view_one = view.findViewById(R.id.view);
        // Alpha 80 out of 255 makes the backdrop mostly see-through. Tapping the backdrop closes
        // the popup.
        view_one.getBackground().setAlpha(80);
        view_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        List<TypeName> one = new ArrayList<>();
        MethodUtils.show(getcitycategory, one);
        List<TypeName> two = new ArrayList<>();
        List<TypeName> three = new ArrayList<>();
        View viewone = view.findViewById(R.id.viewone);
        viewone.getBackground().setAlpha(80);
        View viewtwo = view.findViewById(R.id.viewtwo);
        viewtwo.getBackground().setAlpha(80);
        RecyclerView rlv_dataone = view.findViewById(R.id.rlv_dataone);
        RecyclerView rlv_datatwo = view.findViewById(R.id.rlv_datatwo);
        RecyclerView rlv_datathree = view.findViewById(R.id.rlv_datathree);
        // Tapping the first overlay hides levels two and three. Tapping the second overlay hides
        // only level three and shows level two again.
        viewone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewone.setVisibility(View.GONE);
                viewtwo.setVisibility(View.GONE);
                rlv_dataone.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rlv_datatwo.setVisibility(View.GONE);
                rlv_datathree.setVisibility(View.GONE);
            }
        });
        viewtwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewone.setVisibility(View.VISIBLE);
                viewtwo.setVisibility(View.GONE);
                rlv_dataone.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rlv_datatwo.setVisibility(View.VISIBLE);
                rlv_datathree.setVisibility(View.GONE);
            }
        });
        GridLayoutManager gridLayoutManagerone = new GridLayoutManager(mContext, 1);
        gridLayoutManagerone.setOrientation(RecyclerView.VERTICAL);
        rlv_dataone.setLayoutManager(gridLayoutManagerone);
        PupUtilAdapter dataadapterone = new PupUtilAdapter(mContext, one, 1);
        rlv_dataone.setAdapter(dataadapterone);
        GridLayoutManager gridLayoutManagertwo = new GridLayoutManager(mContext, 1);
        gridLayoutManagertwo.setOrientation(RecyclerView.VERTICAL);
        rlv_datatwo.setLayoutManager(gridLayoutManagertwo);
        PupUtilAdapter dataadaptertwo = new PupUtilAdapter(mContext, two, 1);
        rlv_datatwo.setAdapter(dataadaptertwo);
        GridLayoutManager gridLayoutManagerthree = new GridLayoutManager(mContext, 1);
        gridLayoutManagerthree.setOrientation(RecyclerView.VERTICAL);
        rlv_datathree.setLayoutManager(gridLayoutManagerthree);
        PupUtilAdapter dataadapterthree = new PupUtilAdapter(mContext, three, 2);
        rlv_datathree.setAdapter(dataadapterthree);
        dataadapterone.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // A first-level pick empties both the chain and the snapshot. Position 0 clears
                // all three district fields, reloads and restores the "地区" label. Any other
                // position highlights that item alone, starts the chain with it and opens level
                // two.
                MethodUtils.select.clear();
                selecttwo.clear();
                if (pos == 0) {
                    resumeListPost.setDistrict1("");
                    resumeListPost.setDistrict2("");
                    resumeListPost.setDistrict3("");
                    fla = true;
                    page = 1;
                    getdata();
                    popupWindow.dismiss();
                    tv_address.setText("地区");
                } else {
                    for (TypeName optioninfo : one) {
                        optioninfo.setFla(false);
                    }
                    one.get(pos).setFla(true);
                    dataadapterone.notifyDataSetChanged();
                    MethodUtils.select.add(one.get(pos));
                    // Runs after MethodUtils.select holds the chosen first-level item, and fills
                    // two in place before its adapter is notified.
                    MethodUtils.show(getcitycategory, two);
                    viewone.setVisibility(View.VISIBLE);
                    viewtwo.setVisibility(View.GONE);
                    rlv_datatwo.setVisibility(View.VISIBLE);
                    rlv_datatwo.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    rlv_datathree.setVisibility(View.GONE);
                    dataadaptertwo.notifyDataSetChanged();
                }
            }
        });
        dataadaptertwo.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Keeps the chain at most two long before the new level-two item is added. A
                // second pick at this level then replaces the first: [A, B] followed by a tap on C
                // gives [A, C].
                if (MethodUtils.select.size() == 2) {
                    MethodUtils.select.remove(1);
                }
                MethodUtils.select.add(two.get(pos));
                // Position 0 at level two applies only district1, taken from the first item of the
                // chain, and clears the other two fields. The label shows the name of the last
                // item in the chain.
                if (pos == 0) {
                    selecttwo.addAll(MethodUtils.select);
                    resumeListPost.setDistrict1(selecttwo.get(0).getId());
                    resumeListPost.setDistrict2("");
                    resumeListPost.setDistrict3("");
                    fla = true;
                    page = 1;
                    getdata();
                    popupWindow.dismiss();
                    tv_address.setText(MethodUtils.select.get(MethodUtils.select.size() - 1).getName());
                } else {
                    for (TypeName optioninfo : two) {
                        optioninfo.setFla(false);
                    }
                    two.get(pos).setFla(true);
                    dataadaptertwo.notifyDataSetChanged();
                    // Level three is filled only after the chain holds two items. The first level
                    // is greyed (#cccccc) and the second overlay is shown.
                    MethodUtils.show(getcitycategory, three);
                    viewtwo.setVisibility(View.VISIBLE);
                    rlv_dataone.setBackgroundColor(Color.parseColor("#cccccc"));
                    rlv_datathree.setVisibility(View.VISIBLE);
                    dataadapterthree.notifyDataSetChanged();
                }

            }
        });
        dataadapterthree.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Completes the chain to three items and sends all three ids. For a chain [A, B]
                // and a tap on C, district1, district2 and district3 become the ids of A, B and C.
                // The label shows C's name.
                MethodUtils.select.add(three.get(pos));
                selecttwo.addAll(MethodUtils.select);
                resumeListPost.setDistrict1(selecttwo.get(0).getId());
                resumeListPost.setDistrict2(selecttwo.get(1).getId());
                resumeListPost.setDistrict3(selecttwo.get(2).getId());
                fla = true;
                page = 1;
                getdata();
                popupWindow.dismiss();
                tv_address.setText(MethodUtils.select.get(MethodUtils.select.size() - 1).getName());
            }
        });


    }

    /**
     * Single-level experience picker. The list starts with "不限", whose id is empty, and adds each
     * entry of getexperience with its id converted to a String. A tap stores that id, so position
     * 0 sends an empty experience and puts back the "经验" label.
     */
    public void industry() {
        LayoutInflater inflaterone = LayoutInflater.from(this);
        View view = inflaterone.inflate(R.layout.dialog_address, null, false);
        SupportMultipleScreensUtil.scale(view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
        View view_one = view.findViewById(R.id.view);
        view_one.getBackground().setAlpha(80);
        view_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        List<TypeName> info = new ArrayList<>();
        info.add(new TypeName("不限", ""));
        for (int i = 0; i < getexperience.size(); i++) {
            TypeName optioninfo = new TypeName();
            optioninfo.setId(getexperience.get(i).getId() + "");
            optioninfo.setName(getexperience.get(i).getName());
            info.add(optioninfo);
        }
        RecyclerView rlv_dataone = view.findViewById(R.id.rlv_dataone);
        GridLayoutManager gridLayoutManage = new GridLayoutManager(mContext, 1);
        gridLayoutManage.setOrientation(RecyclerView.VERTICAL);
        rlv_dataone.setLayoutManager(gridLayoutManage);
        DialogUtileAdapter dataadapter = new DialogUtileAdapter(mContext, info);
        rlv_dataone.setAdapter(dataadapter);
        dataadapter.setOnItemClickListener(new DialogUtileAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The id is stored before the label changes, for every position including 0.
                resumeListPost.setExperience(info.get(pos).getId());
                if (pos == 0) {
                    tv_industry.setText("经验");
                } else {
                    tv_industry.setText(info.get(pos).getName());
                }
                fla = true;
                page = 1;
                getdata();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Same picker as industry(), built on geteducation and writing education. Position 0 puts back
     * the "学历" label.
     */
    public void category() {
        LayoutInflater inflaterone = LayoutInflater.from(this);
        View view = inflaterone.inflate(R.layout.dialog_address, null, false);
        SupportMultipleScreensUtil.scale(view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
        View view_one = view.findViewById(R.id.view);
        view_one.getBackground().setAlpha(80);
        view_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        List<TypeName> info = new ArrayList<>();
        info.add(new TypeName("不限", ""));
        for (int i = 0; i < geteducation.size(); i++) {
            TypeName optioninfo = new TypeName();
            optioninfo.setId(geteducation.get(i).getId() + "");
            optioninfo.setName(geteducation.get(i).getName());
            info.add(optioninfo);
        }
        RecyclerView rlv_dataone = view.findViewById(R.id.rlv_dataone);
        GridLayoutManager gridLayoutManage = new GridLayoutManager(mContext, 1);
        gridLayoutManage.setOrientation(RecyclerView.VERTICAL);
        rlv_dataone.setLayoutManager(gridLayoutManage);
        DialogUtileAdapter dataadapter = new DialogUtileAdapter(mContext, info);
        rlv_dataone.setAdapter(dataadapter);
        dataadapter.setOnItemClickListener(new DialogUtileAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                resumeListPost.setEducation(info.get(pos).getId());
                if (pos == 0) {
                    tv_category.setText("学历");
                } else {
                    tv_category.setText(info.get(pos).getName());
                }
                fla = true;
                page = 1;
                getdata();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * "Other" filters popup with flows for sex, age, salary, tags and update time. Its working
     * lists are seeded from resumeListPost, so the popup opens with the current filters. Null age
     * and wage bounds are turned into "" before they are passed on. The clear button resets only
     * the working lists and the flows. The confirm button copies them into resumeListPost and
     * reloads.
     */
    public void nature() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_othretwo, null, false);
        SupportMultipleScreensUtil.scale(view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
        View view_one = view.findViewById(R.id.view);
        view_one.getBackground().setAlpha(80);
        view_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        FlowView fv_sex = view.findViewById(R.id.fv_sex);
        FlowView fv_age = view.findViewById(R.id.fv_age);
        // Empty list passed to showfvtwo with the current bounds. Confirm reads its first element
        // as an index into getage.
        List<Integer> addage = new ArrayList<>();
        FlowView fv_salary = view.findViewById(R.id.fv_salary);
        List<Integer> addsalary = new ArrayList<>();
        FlowView fv_welfare = view.findViewById(R.id.fv_resumeTag);
        FlowView fv_time = view.findViewById(R.id.fv_time);
        sexid.clear();
        sexid.add(resumeListPost.getSex());
        if (resumeListPost != null) {
            if (resumeListPost.getMinage() == null) {
                resumeListPost.setMinage("");
            }
            if (resumeListPost.getMaxage() == null) {
                resumeListPost.setMaxage("");
            }
        } else {
            resumeListPost.setMinage("");
            resumeListPost.setMaxage("");
        }
        if (resumeListPost != null) {
            if (resumeListPost.getMinwage() == null) {
                resumeListPost.setMinwage("");
            }
            if (resumeListPost.getMaxwage() == null) {
                resumeListPost.setMaxwage("");
            }
        } else {
            resumeListPost.setMinwage("");
            resumeListPost.setMaxwage("");
        }
        tag.clear();
        // The tag array is copied into the working list one element at a time. A null array leaves
        // the list empty.
        if (resumeListPost != null && resumeListPost.getTag() != null) {
            for (int i = 0; i < resumeListPost.getTag().length; i++) {
                tag.add(resumeListPost.getTag()[i]);
            }
        }
        time.clear();
        time.add(resumeListPost.getSettr());
        MethodUtils.showfv(getsex, fv_sex, sexid, true);
        MethodUtils.showfvtwo(getage, fv_age, addage, resumeListPost.getMinage(), resumeListPost.getMaxage());
        MethodUtils.showfvtwo(salary, fv_salary, addsalary, resumeListPost.getMinwage(), resumeListPost.getMaxwage());
        MethodUtils.showfv(getwelfare, fv_welfare, tag, false);
        MethodUtils.showfv(gettime, fv_time, time, true);
        TextView tv_clean = view.findViewById(R.id.tv_clean);
        tv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets every flow to no selection. Age and salary are redrawn with "" bounds.
                // resumeListPost does not change until confirm.
                sexid.clear();
                MethodUtils.showfv(getsex, fv_sex, sexid, true);
                addage.clear();
                MethodUtils.showfvtwo(getage, fv_age, addage, "", "");
                addsalary.clear();
                MethodUtils.showfvtwo(salary, fv_salary, addsalary, "", "");
                tag.clear();
                MethodUtils.showfv(getwelfare, fv_welfare, tag, false);
                time.clear();
                MethodUtils.showfv(gettime, fv_time, time, true);
            }
        });
        TextView tv_define = view.findViewById(R.id.tv_define);
        tv_define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first selected sex is sent. An empty selection sends "".
                if (sexid.size() != 0) {
                    resumeListPost.setSex(sexid.get(0));
                } else {
                    resumeListPost.setSex("");
                }
                // Select stores one min and max pair, so its getMinwage and getMaxwage are used
                // for ages as well. If addage holds 2, getage.get(2) is "20-30岁", which gives
                // minage "20" and maxage "30". If addsalary holds 0 ("全部"), both wage bounds
                // become "".
                resumeListPost.setMinage(getage.get(addage.get(0)).getMinwage());
                resumeListPost.setMaxage(getage.get(addage.get(0)).getMaxwage());
                resumeListPost.setMinwage(salary.get(addsalary.get(0)).getMinwage());
                resumeListPost.setMaxwage(salary.get(addsalary.get(0)).getMaxwage());
                // An empty tag selection is stored as null, which getdata turns into an empty tag
                // parameter.
                if (tag.size() != 0) {
                    resumeListPost.setTag(tag.toArray(new String[]{}));
                } else {
                    resumeListPost.setTag(null);
                }
                // Only the first time entry is used. An empty selection sends "".
                if (time.size() != 0) {
                    resumeListPost.setSettr(time.get(0));
                } else {
                    resumeListPost.setSettr("");
                }
                fla = true;
                page = 1;
                getdata();
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Requests five classification types in one GET, with the token and platform headers. handler
     * treats what 1 as a reply and any other code as a network-busy failure.
     */
    public void select() {
        NetParams params = new NetParams(BaseUrl + "v1_0/home/classify/index?type=citycategory,education,experience,resumeTag,resumeSex");
        params.addHeader("user-token", sp.getValue("token", ""));
        params.addHeader("platform", "app");
        HttpUtil.TqGetX(handler, params, "UTF-8", 1, -1);
    }

    /**
     * List shared with ResumeListAdapter. handler1 replaces it for page 1 and appends to it for
     * later pages.
     */
    private List<ResumeListGet.items> resumelist = new ArrayList<>();
    /**
     * Page number, counted from 1, that getdata sends next.
     */
    private int page = 1;
    /**
     * Current query. Each filter writes only its own fields, so filters combine, and the values
     * persist between requests until something changes them.
     */
    private ResumeListPost resumeListPost = new ResumeListPost();

    /**
     * Shows the loading dialog, hides the history panel and sends every filter as a query
     * parameter, including empty ones. handler1 closes the dialog when the reply comes.
     */
    public void getdata() {
        getLoadingDialog().showDialog();
        sl_info.setVisibility(View.GONE);
        resumeListPost.setPage(page);
        // The page size of 10 is also written into the parameters and into the loadMoreEnd calls
        // in handler1, so all of these must change together.
        resumeListPost.setPagesize(10);
        NetParams params = new NetParams(BaseUrl + "v1_0/home/resume/index");
        params.addHeader("user-token", sp.getValue("token", ""));
        params.addHeader("platform", "app");
        params.addParameter("page", page);
        params.addParameter("pagesize", 10);
        params.addParameter("district1", resumeListPost.getDistrict1());
        params.addParameter("district2", resumeListPost.getDistrict2());
        params.addParameter("district3", resumeListPost.getDistrict3());
        params.addParameter("experience", resumeListPost.getExperience());
        params.addParameter("education", resumeListPost.getEducation());
        params.addParameter("sex", resumeListPost.getSex());
        params.addParameter("minage", resumeListPost.getMinage());
        params.addParameter("maxage", resumeListPost.getMaxage());
        params.addParameter("minwage", resumeListPost.getMinwage());
        params.addParameter("maxwage", resumeListPost.getMaxwage());
        // Joins the tags with commas and drops the trailing one. For example, ["a","b"] becomes
        // "a,b," and then "a,b". An empty array leaves "", and the length check skips the
        // substring.
        String tags = "";
        if (resumeListPost != null && resumeListPost.getTag() != null) {
            for (int i = 0; i < resumeListPost.getTag().length; i++) {
                tags += resumeListPost.getTag()[i] + ",";
            }
            if (tags.length() > 0) {
                tags = tags.substring(0, tags.length() - 1);
            }
        }
        params.addParameter("tag", tags);
        params.addParameter("settr", resumeListPost.getSettr());
        params.addParameter("keyword", resumeListPost.getKeyword());
        HttpUtil.TqGetX(handler1, params, "UTF-8", 1, -1);
    }

    /**
     * Handles the classification reply. On code 200 each citycategory entry is rebuilt by hand
     * into a Jobcategory with its children list, label and integer value. The other four arrays
     * are deserialized straight into the lists, replacing them. Any other code shows the server
     * message.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    Tisp tisp = JSON.parseObject(msg.obj.toString(), Tisp.class);
                    LogUtils.LOGD("debug:", "" + tisp.getData());
                    if (tisp.getCode() == 200) {
                        JSONObject info = JSONObject.parseObject(tisp.getData());
                        JSONArray jsonArray = info.getJSONArray("citycategory");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            String childrenstr = JSON.toJSONString(obj.getJSONArray("children"));
                            List<Children> children = JSON.parseObject(childrenstr, new TypeReference<List<Children>>() {
                            });
                            Jobcategory jobcategory = new Jobcategory();
                            jobcategory.setChildren(children);
                            jobcategory.setLabel(obj.getString("label"));
                            jobcategory.setValue(obj.getInteger("value"));
                            getcitycategory.add(jobcategory);
                        }
                        String educationstr = JSON.toJSONString(info.getJSONArray("education"));
                        geteducation = JSON.parseObject(educationstr, new TypeReference<List<Education>>() {
                        });
                        String experiencestr = JSON.toJSONString(info.getJSONArray("experience"));
                        getexperience = JSON.parseObject(experiencestr, new TypeReference<List<Education>>() {
                        });
                        String welfarestr = JSON.toJSONString(info.getJSONArray("resumeTag"));
                        getwelfare = JSON.parseObject(welfarestr, new TypeReference<List<Education>>() {
                        });
                        String sexstr = JSON.toJSONString(info.getJSONArray("resumeSex"));
                        getsex = JSON.parseObject(sexstr, new TypeReference<List<Education>>() {
                        });
                        // The four time options are appended on each successful reply. Their ids
                        // match the day counts in their names, for example 7 for "7天内".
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
                    break;
                default:
                    // Uses the application context from xUtils, so the toast does not depend on
                    // the activity.
                    Toast.makeText(x.app(), "网络忙", Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });
    /**
     * Handles the resume list response. The loading dialog is cancelled first so it closes on
     * every outcome. Page 1 replaces resumelist and later pages append to it. A failed or non-200
     * reply goes through loadMoreEnd(0, 10) and stops further paging.
     */
    private Handler handler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // The dialog is cancelled before any parsing.
            getLoadingDialog().cancel();
            switch (msg.what) {
                case 1:
                    Tisp tisp = JSON.parseObject(msg.obj.toString(), Tisp.class);
                    LogUtils.LOGD("debug:", "" + tisp.getData());
                    if (tisp.getCode() == 200) {
                        ResumeListGet resumeListGet = JSON.parseObject(tisp.getData(), ResumeListGet.class);
                        // An empty first page swaps the list for the ll_datanull view. That branch
                        // does not call loadMoreEnd.
                        if (page == 1) {
                            resumelist.clear();
                            if (resumeListGet.getItems() == null || resumeListGet.getItems().size() == 0) {
                                mSwipeRefreshLayout.setVisibility(View.GONE);
                                ll_datanull.setVisibility(View.VISIBLE);
                            } else {
                                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                                ll_datanull.setVisibility(View.GONE);
                                resumelist.addAll(resumeListGet.getItems());
                                loadMoreEnd(resumeListGet.getItems().size(), 10);
                            }
                        } else {
                            // A later page whose items are null is treated like an empty page.
                            if (resumeListGet.getItems() != null) {
                                resumelist.addAll(resumeListGet.getItems());
                                loadMoreEnd(resumeListGet.getItems().size(), 10);
                            } else {
                                loadMoreEnd(0, 10);
                            }
                        }
                    } else {
                        showToast(tisp.getMessage());
                        loadMoreEnd(0, 10);
                    }
                    break;
                default:
                    Toast.makeText(x.app(), "网络忙", Toast.LENGTH_SHORT).show();
                    loadMoreEnd(0, 10);
                    break;
            }
            return false;
        }
    });
}
