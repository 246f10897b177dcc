/*
 * Runs a job search screen that shows saved search history and hot words until a search runs, then
 * switches to a paged result list narrowed by region, job category, salary and other filters. init
 * wires the views and calls select(), which loads the classification lists that the four filter
 * popups (address, industry, category, nature) read when opened. Each popup writes its choices
 * into seekJobPost. Every new search sets fla to true and page to 1, then calls getdata, which
 * sends all seekJobPost fields plus searchstr. handler1 replaces or extends seeklist and calls
 * loadMoreEnd, whose fla value decides whether the scroll listener may fetch the next page.
 * History is a JSON string under "historyinfo" in sp, mirrored in the field name, and the popups
 * share the one popupWindow field and the static MethodUtils.select path list.
 */
package com.cyribex.rc.view.qzactivity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cyribex.rc.utils.HttpUtil;
import com.cyribex.rc.utils.LogUtils;
import com.cyribex.rc.utils.MethodUtils;
import com.cyribex.rc.utils.NetParams;
import com.cyribex.rc.utils.SupportMultipleScreensUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * Each view registered with setOnClickListener(this) in init is routed to this activity's onClick
 * switch, so a new clickable view needs both the registration and a case there.
 */
public class SearchActivity extends BaseActivity {

    private LinearLayout ll_back, ll_hotone, ll_hottwo, ll_hotthree;
    private FlowView fv_context, fv_contexttwo;
    private TextView tv_right, tv_hotone, tv_hottwo, tv_hotthree;
    private ImageView iv_delete;
    private EditText et_search;
    private LinearLayout ll_address, ll_industry, ll_category, ll_nature, ll_context, ll_title, ll_datanull;
    private TextView tv_address, tv_industry, tv_category, tv_nature;
    private ImageView iv_address, iv_industry, iv_category, iv_nature;
    private ScrollView sl_info;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView rlv_data;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * The keyword sent by getdata as "keyword". Each search path assigns it before calling
     * getdata. On the "更多" entry it stays null until the user starts a search.
     */
    private String searchstr;

    @Override
    public void initVariable() {
        // The layout must be set before init runs, because every findViewById in init looks in it.
        setContentView(R.layout.activity_search);
        JTApplication.getInstance().addActivity(this);// 加入list
        init();
    }

    /**
     * Gate for loading further pages. Each new search or refresh sets it to true. loadMoreEnd
     * clears it when a page comes back short or empty, and when a request fails, and the scroll
     * listener then shows the end state instead of fetching.
     */
    private boolean fla = true;
    /**
     * One field shared by all four filter popups. Each builder method assigns a new window here,
     * and the onClick cases show whatever was assigned last, so the builder call has to come
     * before showAsDropDown.
     */
    private PopupWindow popupWindow;

    /**
     * Region and job category trees, each item holding a label, a value and its children. The
     * select handler appends to both, so they stay empty until the classification response
     * arrives, and a popup opened before then builds from empty lists.
     */
    private List<Jobcategory> getcitycategory = new ArrayList<>();
    private List<Jobcategory> getjobcategory = new ArrayList<>();
    /**
     * Education, experience and job tag options are replaced whole by the select handler. gettime
     * gets four fixed day ranges appended in the same handler.
     */
    private List<Education> geteducation = new ArrayList<>();
    private List<Education> getexperience = new ArrayList<>();
    private List<Education> getwelfare = new ArrayList<>();
    private List<Education> gettime = new ArrayList<>();

    /**
     * 控件的实例化
     */
    private void init() {
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        et_search = findViewById(R.id.et_search);
        tv_right = findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);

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
        ll_context = findViewById(R.id.ll_context);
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
        ll_hotone.setOnClickListener(this);
        ll_hottwo.setOnClickListener(this);
        ll_hotthree.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ll_industry.setOnClickListener(this);
        ll_category.setOnClickListener(this);
        ll_nature.setOnClickListener(this);

        // Result list; it is shown only after getdata has switched from the history panel to
        // ll_context.
        rlv_data = findViewById(R.id.rlv_data); // 加载更多
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));

        // seeklist is a field initialiser, so it already exists when init runs. handler1 later
        // clears and fills this same list object rather than assigning a new one, and the adapter
        // was built on it.
        rlv_data.setLayoutManager(new LinearLayoutManager(this));
        SeekJobAdapter mSeekJobAdapter = new SeekJobAdapter(SearchActivity.this, seeklist);
        mLoadMoreWrapper = new LoadMoreWrapper(mSeekJobAdapter);
        rlv_data.setAdapter(mLoadMoreWrapper);

        // Pull to refresh runs page 1 again with the current keyword and filters, so seeklist is
        // replaced and not extended.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fla = true;
                page = 1;
                getdata();
                // The request above completes asynchronously, so this redraws the current seeklist
                // at once; the new rows come through handler1.
                mLoadMoreWrapper.notifyDataSetChanged();
                // The spinner is hidden by a 1000 ms timer, not by the response, so it may stop
                // before the results arrive. The null and isRefreshing checks guard against a
                // refresh that has already ended.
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
        // Fires when the list is scrolled to its end. For example, after a full first page of 10,
        // page becomes 2 and handler1 appends the next rows because page is no longer 1.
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

        // The value "更多" opens the history and hot-word view without searching. Any other value is
        // searched at once and saved to history, after the stored history has been read.
        if (getIntent().getStringExtra("value").equals("更多")) {
            nosearch();
            gethotinfo();
        } else {
            // The intent value is shown in the box and used as the keyword. This branch assumes
            // the "value" extra is present, as the equals test above it already does.
            et_search.setText(getIntent().getStringExtra("value"));
            searchstr = getIntent().getStringExtra("value");
            // nosearch has to run before savehistory. It loads the stored history into name, and
            // savehistory rebuilds the saved list from name. If the order were reversed, the
            // stored history would be overwritten by this single term.
            nosearch();
            savehistory(searchstr);
            fla = true;
            page = 1;
            getdata();
        }

        // Tapping the search box switches back to the history panel and re-reads history, hiding
        // the results until another search runs.
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nosearch();
            }
        });
        // Classification data is requested once per screen, from here only. The filter popups
        // depend on its results.
        select();
    }

    /**
     * Sets the footer state after a page arrives and decides whether scrolling may fetch another
     * page. A full page (size >= pagesize) leaves fla true. A short page, e.g. 7 of 10, shows
     * complete but sets fla false. An empty page shows the end state and sets fla false. pagesize
     * must match the pagesize sent in getdata.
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

    /**
     * 没有输入内容的搜索
     */
    private List<String> name = new ArrayList<>();

    /**
     * Shows the history panel in place of the results and reloads name from storage, keeping at
     * most the first 20 entries. For example, 25 stored entries load as 20, and saving a new term
     * then writes those 20 plus the term, which is 21.
     */
    public void nosearch() {
        sl_info.setVisibility(View.VISIBLE);
        ll_context.setVisibility(View.GONE);
        name.clear();
        // A missing value or an empty one, which the delete button writes, skips the rebuild
        // below, so fv_context keeps whatever tags it last showed.
        String historyinfo = sp.getValue("historyinfo", null);
        if (historyinfo != null && !historyinfo.isEmpty()) {
            HistoryInfo mHistoryInfo = JSON.parseObject(historyinfo, HistoryInfo.class);
            for (int i = 0; i < mHistoryInfo.getInfo().size(); i++) {
                if (i < 20) {
                    name.add(mHistoryInfo.getInfo().get(i));
                }
            }
            // Tags are built from name in its current order, and the click listener below reads
            // name by the same position, so the two must stay in step.
            fv_context.setAttr(R.color.texttwo, R.drawable.btn_boxfive).setAttrSpace(15, 15).addViewCommontwo(name.toArray(new String[name.size()]), R.layout.textview, 1, false).setUseSelected(false);
            SupportMultipleScreensUtil.scale(fv_context);
            fv_context.setOnFlowClickListener(new OnFlowClickListener() {
                @Override
                public void onClickedView(View view, Object obj, int position, int type) {
                    super.onClickedView(view, obj, position, type);
                    // A history tag runs the search directly without calling savehistory, so the
                    // entry keeps its place in history.
                    et_search.setText(name.get(position));
                    searchstr = name.get(position);
                    fla = true;
                    page = 1;
                    getdata();
                }
            });
        }
    }

    /**
     * 将查询的字段保存到历史
     */
    public void savehistory(String searchstring) {
        // Builds the stored history from the new term followed by the entries currently in name.
        // Any earlier copy of the term is removed, so it appears once and moves to the front.
        // Example: name [a, b, c] and term b give [b, a, c]. Entries not loaded into name are not
        // written back. name then holds what was saved.
        name.remove(searchstring);
        List<String> terms = new ArrayList<>();
        terms.add(searchstring);
        terms.addAll(name);
        HistoryInfo history = new HistoryInfo();
        history.setInfo(terms);
        // Stored as a serialised HistoryInfo whose info list is the terms. nosearch parses the
        // same shape back, so the two must keep using HistoryInfo.
        sp.setValue("historyinfo", JSON.toJSONString(history));
        name.add(0, searchstring);
    }

    /**
     * 控件的隐藏和打开
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back: // 回退
                finish();
                break;
            // Clears history by writing an empty string rather than removing the key. nosearch
            // treats an empty string the same as no history.
            case R.id.iv_delete: // 删除所有的历史
                name.clear();
                sp.setValue("historyinfo", "");
                // Rebuilding with an empty array removes the displayed history tags at once,
                // without waiting for nosearch.
                fv_context.setAttr(R.color.texttwo, R.drawable.btn_boxfive).addViewCommontwo(name.toArray(new String[name.size()]),
                        R.layout.textview, 1, false).setUseSelected(false);
                SupportMultipleScreensUtil.scale(fv_context);
                break;
            case R.id.tv_right: // 搜索
                // A blank box still runs a search with an empty keyword and the current filters,
                // but adds nothing to history.
                searchstr = et_search.getText().toString().trim();
                if (!et_search.getText().toString().trim().equals("")) {
                    savehistory(searchstr);
                }
                fla = true;
                page = 1;
                getdata();
                break;
            // Hot word slots search the text currently shown in their label and, unlike history
            // tags, save it to history. The three cases differ only in which label they read.
            case R.id.ll_hotone: //热搜
                et_search.setText(tv_hotone.getText().toString());
                searchstr = tv_hotone.getText().toString();
                savehistory(searchstr);
                fla = true;
                page = 1;
                getdata();
                break;
            case R.id.ll_hottwo: //热搜
                et_search.setText(tv_hottwo.getText().toString());
                searchstr = tv_hottwo.getText().toString();
                savehistory(searchstr);
                fla = true;
                page = 1;
                getdata();
                break;
            case R.id.ll_hotthree: //热搜
                et_search.setText(tv_hotthree.getText().toString());
                searchstr = tv_hotthree.getText().toString();
                savehistory(searchstr);
                fla = true;
                page = 1;
                getdata();
                break;
            // Each filter tab turns its label and arrow to the active style, builds a fresh popup,
            // then drops it below the title bar. The dismiss listener set in the builder restores
            // the inactive style.
            case R.id.ll_address:  // 地区
                tv_address.setTextColor(Color.parseColor("#1787fb"));
                iv_address.setBackgroundResource(R.mipmap.xiajiantoutwo);
                address();
                popupWindow.showAsDropDown(ll_title, 0, 0, Gravity.CENTER);
                break;
            case R.id.ll_industry:  // 职位
                tv_industry.setTextColor(Color.parseColor("#1787fb"));
                iv_industry.setBackgroundResource(R.mipmap.xiajiantoutwo);
                industry();
                popupWindow.showAsDropDown(ll_title, 0, 0, Gravity.CENTER);
                break;
            case R.id.ll_category: // 薪资
                tv_category.setTextColor(Color.parseColor("#1787fb"));
                iv_category.setBackgroundResource(R.mipmap.xiajiantoutwo);
                category();
                popupWindow.showAsDropDown(ll_title, 0, 0, Gravity.CENTER);
                break;
            case R.id.ll_nature: // 其他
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
     * 地区
     */
    private SeekJobPost seekJobPost = new SeekJobPost();
    /**
     * seekJobPost collects the filters across searches. Each popup overwrites only its own fields,
     * so a region choice survives a later salary change, and getdata sends all of them on every
     * request.
     */
    private List<SeekJobGet.items> seeklist = new ArrayList<>();

    /**
     * Builds a three-column region picker over getcitycategory. MethodUtils.select records the
     * path of rows picked so far, first level at index 0. listtwo and listthree start empty and
     * are filled by MethodUtils.show from the same source each time select gains an entry. A full
     * pick ends with the three region ids written to seekJobPost and a search from page 1.
     */
    public void address() {
        MethodUtils.select.clear();
        View vs = LayoutInflater.from(this).inflate(R.layout.dialog_address, null, false);
        SupportMultipleScreensUtil.scale(vs);
        popupWindow = new PopupWindow(vs, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
        // Dimmed backdrop of the popup; tapping it dismisses without changing any filter. Drawable
        // alpha runs 0 to 255, so 80 is about a third opaque.
        final View vlin = vs.findViewById(R.id.view);

        vlin.getBackground().setAlpha(80);
        vlin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        final List<TypeName> list = new ArrayList<>();
        MethodUtils.show(getcitycategory, list);
        final List<TypeName> listtwo = new ArrayList<>();
        final List<TypeName> listthree = new ArrayList<>();

        final View viewone = vs.findViewById(R.id.viewone);
        viewone.getBackground().setAlpha(80);
        final View viewtwo = vs.findViewById(R.id.viewtwo);
        viewtwo.getBackground().setAlpha(80);

        final RecyclerView rlv_dataone = vs.findViewById(R.id.rlv_dataone);
        final RecyclerView rlv_datatwo = vs.findViewById(R.id.rlv_datatwo);
        final RecyclerView rlv_datathree = vs.findViewById(R.id.rlv_datathree);
        // Tapping this dim strip hides the second and third columns and returns to the first
        // column only.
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
        // Tapping this dim strip hides only the third column and restores the first column's white
        // background.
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
        GridLayoutManager gridLayoutManagerRl = new GridLayoutManager(mContext, 1);
        gridLayoutManagerRl.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_dataone.setLayoutManager(gridLayoutManagerRl);
        final PupUtilAdapter mPupUtilAdapter = new PupUtilAdapter(mContext, list, 1);
        rlv_dataone.setAdapter(mPupUtilAdapter);

        GridLayoutManager gridLayoutManagerRltwo = new GridLayoutManager(mContext, 1);
        gridLayoutManagerRltwo.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_datatwo.setLayoutManager(gridLayoutManagerRltwo);
        final PupUtilAdapter getPupUtilAdaptertwo = new PupUtilAdapter(mContext, listtwo, 1);
        rlv_datatwo.setAdapter(getPupUtilAdaptertwo);

        GridLayoutManager gridLayoutManagerRlthird = new GridLayoutManager(mContext, 1);
        gridLayoutManagerRlthird.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_datathree.setLayoutManager(gridLayoutManagerRlthird);
        final PupUtilAdapter getPupUtilAdapterthree = new PupUtilAdapter(mContext, listthree, 2);
        rlv_datathree.setAdapter(getPupUtilAdapterthree);
        // Row 0 clears all three region ids and searches at once, resetting the tab label. Any
        // other row becomes the only highlighted row and the first entry of the path, then the
        // second column opens. selecttwo is cleared here because the later levels append to it and
        // read it by index 0, 1 and 2, so leftovers from an earlier pick would shift those
        // indexes.
        mPupUtilAdapter.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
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
                    for (TypeName typeName : list) {
                        typeName.setFla(false);
                    }
                    list.get(position).setFla(true);
                    mPupUtilAdapter.notifyDataSetChanged();
                    MethodUtils.select.add(list.get(position));
                    MethodUtils.show(getcitycategory, listtwo);
                    viewone.setVisibility(View.VISIBLE);
                    viewtwo.setVisibility(View.GONE);
                    rlv_datatwo.setVisibility(View.VISIBLE);
                    rlv_datatwo.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    rlv_datathree.setVisibility(View.GONE);
                    getPupUtilAdaptertwo.notifyDataSetChanged();
                }
            }
        });
        // Keeps the path as [first, second]. A second pick at this level replaces the earlier one,
        // so picking A, then B1, then B2 gives [A, B2] and not [A, B1, B2].
        getPupUtilAdaptertwo.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (MethodUtils.select.size() == 2) {
                    MethodUtils.select.remove(1);
                }
                MethodUtils.select.add(listtwo.get(position));
                // Row 0 of the second column searches with the first-level id only. The label
                // shows the name of the tapped row, the last entry of the path.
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
                    // Any other row is highlighted alone and opens the third column, filled from
                    // the two-entry path. The first column is greyed to show it is no longer the
                    // active level.
                    for (TypeName typeName : listtwo) {
                        typeName.setFla(false);
                    }
                    listtwo.get(position).setFla(true);
                    getPupUtilAdaptertwo.notifyDataSetChanged();
                    MethodUtils.show(getcitycategory, listthree);
                    viewtwo.setVisibility(View.VISIBLE);
                    rlv_dataone.setBackgroundColor(Color.parseColor("#cccccc"));
                    rlv_datathree.setVisibility(View.VISIBLE);
                    getPupUtilAdapterthree.notifyDataSetChanged();
                }
            }
        });
        // The third pick makes the path [first, second, third]. It is copied into the cleared
        // selecttwo so indexes 0 to 2 map to district1 to district3, then the search runs and the
        // popup closes.
        getPupUtilAdapterthree.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MethodUtils.select.add(listthree.get(position));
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
     * 职位
     */
    private List<TypeName> selecttwo = new ArrayList<>();
    /**
     * Snapshots of MethodUtils.select taken when a pick completes: selecttwo for region ids,
     * selectthree for job category ids. Both are cleared on each first-column click before being
     * read by index.
     */
    private List<TypeName> selectthree = new ArrayList<>();

    /**
     * Same three-column picker as address, built over getjobcategory. It writes category1 to
     * category3, uses selectthree as its snapshot, and resets the tab label to "职位" on row 0.
     */
    public void industry() {
        MethodUtils.select.clear();
        View vs = LayoutInflater.from(this).inflate(R.layout.dialog_address, null, false);
        SupportMultipleScreensUtil.scale(vs);
        popupWindow = new PopupWindow(vs, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
        final View vlin = vs.findViewById(R.id.view);

        vlin.getBackground().setAlpha(80);
        vlin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        final List<TypeName> list = new ArrayList<>();
        MethodUtils.show(getjobcategory, list);
        final List<TypeName> listtwo = new ArrayList<>();
        final List<TypeName> listthree = new ArrayList<>();

        final View viewone = vs.findViewById(R.id.viewone);
        viewone.getBackground().setAlpha(80);
        final View viewtwo = vs.findViewById(R.id.viewtwo);
        viewtwo.getBackground().setAlpha(80);

        final RecyclerView rlv_dataone = vs.findViewById(R.id.rlv_dataone);
        final RecyclerView rlv_datatwo = vs.findViewById(R.id.rlv_datatwo);
        final RecyclerView rlv_datathree = vs.findViewById(R.id.rlv_datathree);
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
        GridLayoutManager gridLayoutManagerRl = new GridLayoutManager(mContext, 1);
        gridLayoutManagerRl.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_dataone.setLayoutManager(gridLayoutManagerRl);
        final PupUtilAdapter mPupUtilAdapter = new PupUtilAdapter(mContext, list, 1);
        rlv_dataone.setAdapter(mPupUtilAdapter);

        GridLayoutManager gridLayoutManagerRltwo = new GridLayoutManager(mContext, 1);
        gridLayoutManagerRltwo.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_datatwo.setLayoutManager(gridLayoutManagerRltwo);
        final PupUtilAdapter getPupUtilAdaptertwo = new PupUtilAdapter(mContext, listtwo, 1);
        rlv_datatwo.setAdapter(getPupUtilAdaptertwo);

        GridLayoutManager gridLayoutManagerRlthird = new GridLayoutManager(mContext, 1);
        gridLayoutManagerRlthird.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_datathree.setLayoutManager(gridLayoutManagerRlthird);
        final PupUtilAdapter getPupUtilAdapterthree = new PupUtilAdapter(mContext, listthree, 2);
        rlv_datathree.setAdapter(getPupUtilAdapterthree);
        mPupUtilAdapter.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // As in the region picker, clearing the path and its snapshot here keeps the index
                // 0 to 2 reads below aligned with the three levels.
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
                    for (TypeName typeName : list) {
                        typeName.setFla(false);
                    }
                    list.get(position).setFla(true);
                    mPupUtilAdapter.notifyDataSetChanged();
                    MethodUtils.select.add(list.get(position));
                    MethodUtils.show(getjobcategory, listtwo);
                    viewone.setVisibility(View.VISIBLE);
                    viewtwo.setVisibility(View.GONE);
                    rlv_datatwo.setVisibility(View.VISIBLE);
                    rlv_datatwo.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    rlv_datathree.setVisibility(View.GONE);
                    getPupUtilAdaptertwo.notifyDataSetChanged();
                }
            }
        });
        getPupUtilAdaptertwo.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Holds the path at two entries, so a repeated second-level pick replaces the
                // previous one before the third column is built.
                if (MethodUtils.select.size() == 2) {
                    MethodUtils.select.remove(1);
                }
                MethodUtils.select.add(listtwo.get(position));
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
                    for (TypeName typeName : listtwo) {
                        typeName.setFla(false);
                    }
                    listtwo.get(position).setFla(true);
                    getPupUtilAdaptertwo.notifyDataSetChanged();
                    MethodUtils.show(getjobcategory, listthree);
                    viewtwo.setVisibility(View.VISIBLE);
                    rlv_dataone.setBackgroundColor(Color.parseColor("#cccccc"));
                    rlv_datathree.setVisibility(View.VISIBLE);
                    getPupUtilAdapterthree.notifyDataSetChanged();
                }
            }
        });
        // A completed three-level pick maps selectthree entries 0, 1 and 2 to category1, category2
        // and category3.
        getPupUtilAdapterthree.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MethodUtils.select.add(listthree.get(position));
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
     * 薪资
     */
    private String[] wage = new String[2];

    /**
     * Single-column salary picker over fixed labels. The chosen row sets minwage and maxwage on
     * seekJobPost and runs a search from page 1. Unlike the tree pickers, it does not touch
     * MethodUtils.select.
     */
    public void category() {
        View vs = LayoutInflater.from(this).inflate(R.layout.dialog_address, null, false);
        SupportMultipleScreensUtil.scale(vs);
        popupWindow = new PopupWindow(vs, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
        final View vlin = vs.findViewById(R.id.view);

        vlin.getBackground().setAlpha(80);
        vlin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        List<TypeName> list = new ArrayList<>();
        list.add(new TypeName("不限", ""));
        list.add(new TypeName("1000元以下", ""));
        list.add(new TypeName("1000-2000元", ""));
        list.add(new TypeName("2000-3000元", ""));
        list.add(new TypeName("3000-5000元", ""));
        list.add(new TypeName("5000-8000元", ""));
        list.add(new TypeName("8000-12000元", ""));
        list.add(new TypeName("12000-15000元", ""));
        list.add(new TypeName("15000元以上", ""));

        RecyclerView rlv_dataone = vs.findViewById(R.id.rlv_dataone);
        GridLayoutManager gridLayoutManagerRl = new GridLayoutManager(mContext, 1);
        gridLayoutManagerRl.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_dataone.setLayoutManager(gridLayoutManagerRl);
        final DialogUtileAdapter mDialogUtileAdapter = new DialogUtileAdapter(mContext, list);
        rlv_dataone.setAdapter(mDialogUtileAdapter);

        mDialogUtileAdapter.setOnItemClickListener(new DialogUtileAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Row 0 clears both bounds. Row 1 sets only a maximum of 1000. The last row, index
                // 8 of 9, sets only a minimum of 15000.
                if (position == 0) {
                    tv_category.setText("薪资");
                    seekJobPost.setMinwage("");
                    seekJobPost.setMaxwage("");
                } else if (position == 1) {
                    wage[0] = "1000元以下";
                    tv_category.setText("1000元以下");
                    seekJobPost.setMinwage("");
                    seekJobPost.setMaxwage("1000");
                } else if (position == list.size() - 1) {
                    wage[0] = "15000元以上";
                    tv_category.setText("15000元以上");
                    seekJobPost.setMinwage("15000");
                    seekJobPost.setMaxwage("");
                } else {
                    tv_category.setText(list.get(position).getName());
                    // Middle rows are parsed from their label. For example, "3000-5000元" splits on
                    // "-" into "3000" and "5000元", and the last character is then cut, giving min
                    // 3000 and max 5000. This only works while each such label has exactly one "-"
                    // and a one-character suffix.
                    wage = list.get(position).getName().split("-");
                    wage[1] = wage[1].substring(0, wage[1].length() - 1);
                    seekJobPost.setMinwage(wage[0]);
                    seekJobPost.setMaxwage(wage[1]);
                }
                fla = true;
                page = 1;
                getdata();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Working selections for the "其他" popup. They are seeded from seekJobPost when it opens,
     * handed to MethodUtils.showfv with their flow views, and only copied back into seekJobPost
     * when the confirm button is tapped.
     */
    private List<String> educationid = new ArrayList<>();
    private List<String> experienceid = new ArrayList<>();
    private List<String> tag = new ArrayList<>();

    /**
     * 其他
     */
    public List<String> time = new ArrayList<>();

    /**
     * Builds the "其他" popup with four flow groups: education, experience, job tags and posting
     * time. It reopens with the choices already in seekJobPost.
     */
    public void nature() {
        View vs = LayoutInflater.from(this).inflate(R.layout.dialog_othre, null, false);
        SupportMultipleScreensUtil.scale(vs);
        popupWindow = new PopupWindow(vs, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
        final View vlin = vs.findViewById(R.id.view);

        vlin.getBackground().setAlpha(80);
        vlin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        final FlowView fv_education = vs.findViewById(R.id.fv_education);
        final FlowView fv_experience = vs.findViewById(R.id.fv_experience);
        final FlowView fv_jobTag = vs.findViewById(R.id.fv_jobTag);
        final FlowView fv_time = vs.findViewById(R.id.fv_time);

        // Each single-choice list is seeded with exactly one entry, the getter's current value,
        // even when nothing has been chosen for that field.
        educationid.clear();
        educationid.add(seekJobPost.getEducation());
        experienceid.clear();
        experienceid.add(seekJobPost.getExperience());
        tag.clear();
        // A null tag array, which the confirm button stores when no tag is picked, leaves tag
        // empty.
        if (seekJobPost != null && seekJobPost.getTag() != null) {
            for (int i = 0; i < seekJobPost.getTag().length; i++) {
                tag.add(seekJobPost.getTag()[i]);
            }
        }
        time.clear();
        time.add(seekJobPost.getSettr());
        MethodUtils.showfv(geteducation, fv_education, educationid, true);
        MethodUtils.showfv(getexperience, fv_experience, experienceid, true);
        MethodUtils.showfv(getwelfare, fv_jobTag, tag, false);
        MethodUtils.showfv(gettime, fv_time, time, true);

        //全部清空
        TextView tv_clean = vs.findViewById(R.id.tv_clean);
        // Clearing only empties the working lists and redraws the groups. seekJobPost is untouched
        // until confirm, so dismissing after clearing keeps the previous filters.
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

        //怎加数据到recycleview
        TextView tv_define = vs.findViewById(R.id.tv_define);
        // Copies the working lists into seekJobPost. Single-choice fields take their first entry
        // or an empty string when cleared, and tags become an array or null when empty. Then a
        // search runs from page 1 and the popup closes.
        tv_define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                    seekJobPost.setTag(tag.toArray(new String[tag.size()]));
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
     * 得到学历和行业
     */
    public void select() {
        // One GET for five classification types, parsed by handler. The handler treats msg.what 1
        // as a response and any other value as a failure.
        NetParams params = new NetParams(BaseUrl + "v1_0/home/classify/index?type=citycategory,jobcategory,education,experience,jobTag");
        params.addHeader("user-token", sp.getValue("token", ""));
        params.addHeader("platform", "app");
        HttpUtil.TqGetX(handler, params, "UTF-8", 1, -1);
    }

    /**
     * The response wraps its payload in Tisp. Only code 200 is parsed; data is itself a JSON
     * string and is parsed a second time into dataObject.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what != 1) {
                Toast.makeText(x.app(), "网络忙", Toast.LENGTH_SHORT).show();
            } else {
                Tisp getTisp = JSON.parseObject(msg.obj.toString(), Tisp.class);
                LogUtils.LOGD("liurui:", getTisp.getData() + "");
                if (getTisp.getCode() == 200) {
                    JSONObject dataObject = JSONObject.parseObject(getTisp.getData());
                    JSONArray citycategory = dataObject.getJSONArray("citycategory");
                    // Each region node keeps its label, its integer value and its children list.
                    // The job category loop below does the same for getjobcategory.
                    for (int i = 0; i < citycategory.size(); i++) {
                        JSONObject object = citycategory.getJSONObject(i);
                        List<Children> children1 = JSON.parseObject(JSON.toJSONString(object.getJSONArray("children")), new TypeReference<List<Children>>() {
                        });
                        Jobcategory mJobcategory = new Jobcategory();
                        mJobcategory.setChildren(children1);
                        mJobcategory.setLabel(object.getString("label"));
                        mJobcategory.setValue(object.getInteger("value"));
                        getcitycategory.add(mJobcategory);
                    }
                    JSONArray jobcategory = dataObject.getJSONArray("jobcategory");
                    for (int i = 0; i < jobcategory.size(); i++) {
                        JSONObject object = jobcategory.getJSONObject(i);
                        List<Children> children2 = JSON.parseObject(JSON.toJSONString(object.getJSONArray("children")), new TypeReference<List<Children>>() {
                        });
                        Jobcategory mJobcategory2 = new Jobcategory();
                        mJobcategory2.setChildren(children2);
                        mJobcategory2.setLabel(object.getString("label"));
                        mJobcategory2.setValue(object.getInteger("value"));
                        getjobcategory.add(mJobcategory2);
                    }
                    String educationData = JSON.toJSONString(dataObject.getJSONArray("education"));
                    geteducation = JSON.parseObject(educationData, new TypeReference<List<Education>>() {
                    });
                    String experienceData = JSON.toJSONString(dataObject.getJSONArray("experience"));
                    getexperience = JSON.parseObject(experienceData, new TypeReference<List<Education>>() {
                    });
                    String welfareData = JSON.toJSONString(dataObject.getJSONArray("jobTag"));
                    getwelfare = JSON.parseObject(welfareData, new TypeReference<List<Education>>() {
                    });
                    // Posting-time options are built locally rather than fetched. Their ids are
                    // the day counts in their labels: 3, 7, 15 and 30.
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
                    showToast(getTisp.getMessage());
                }
            }
            return false;
        }
    });

    /**
     * Requests up to 15 hot words for the history panel; handler0 lays them out.
     */
    private void gethotinfo() {
        NetParams params = new NetParams(BaseUrl + "v1_0/home/hotword/index?limit=15");
        params.addHeader("user-token", sp.getValue("token", ""));
        params.addHeader("platform", "app");
        HttpUtil.TqGetX(handler0, params, "UTF-8", 1, -1);
    }

    private Handler handler0 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what != 1) {
                Toast.makeText(x.app(), "网络忙", Toast.LENGTH_SHORT).show();
            } else {
                Tisp getTisp = JSON.parseObject(msg.obj.toString(), Tisp.class);
                LogUtils.LOGD("liurui:", getTisp.getData() + "");
                if (getTisp.getCode() == 200) {
                    final HotSearchGet mHotSearchGet = JSON.parseObject(getTisp.getData(), HotSearchGet.class);
                    final List<String> hotlist = new ArrayList<>();
                    if (mHotSearchGet.getItems() != null) {
                        // The first three words fill the fixed slots and become visible. The rest
                        // go to fv_contexttwo, so 15 words give 3 slots and 12 tags, and 2 words
                        // fill two slots and leave the flow empty. Slots beyond the words received
                        // are left as they are.
                        for (int i = 0; i < mHotSearchGet.getItems().size(); i++) {
                            if (i == 0) {
                                ll_hotone.setVisibility(View.VISIBLE);
                                tv_hotone.setText(mHotSearchGet.getItems().get(i).getWord());
                            } else if (i == 1) {
                                ll_hottwo.setVisibility(View.VISIBLE);
                                tv_hottwo.setText(mHotSearchGet.getItems().get(i).getWord());
                            } else if (i == 2) {
                                ll_hotthree.setVisibility(View.VISIBLE);
                                tv_hotthree.setText(mHotSearchGet.getItems().get(i).getWord());
                            } else {
                                hotlist.add(mHotSearchGet.getItems().get(i).getWord());
                            }
                        }
                    }
                    fv_contexttwo.setAttr(R.color.texttwo, R.drawable.btn_boxfive).setAttrSpace(15, 15).
                            addViewCommontwo(hotlist.toArray(new String[hotlist.size()]), R.layout.textview, 1, false).setUseSelected(false);
                    SupportMultipleScreensUtil.scale(fv_contexttwo);
                    // A hot tag searches its word and saves it to history. hotlist is captured by
                    // the listener so positions match the tags just built.
                    fv_contexttwo.setOnFlowClickListener(new OnFlowClickListener() {
                        @Override
                        public void onClickedView(View view, Object obj, int position, int type) {
                            super.onClickedView(view, obj, position, type);
                            et_search.setText(hotlist.get(position));
                            searchstr = hotlist.get(position);
                            savehistory(searchstr);
                            fla = true;
                            page = 1;
                            getdata();
                        }
                    });
                } else {
                    showToast(getTisp.getMessage());
                }
            }
            return false;
        }
    });

    /**
     * 得到首页的招聘数据
     */
    public void getdata() {
        // Shows the loading dialog, which handler1 cancels first on every outcome, and switches
        // from the history panel to the results panel.
        getLoadingDialog().showDialog();
        sl_info.setVisibility(View.GONE);
        ll_context.setVisibility(View.VISIBLE);
        NetParams params = new NetParams(BaseUrl + "v1_0/home/job/index");
        params.addHeader("user-token", sp.getValue("token", ""));
        params.addHeader("platform", "app");
        // page is 1-based. handler1 uses the same field to decide between replacing and appending,
        // so it must not change until the response is handled.
        params.addParameter("page", page);
        // Page size 10 is the same number passed as pagesize to loadMoreEnd in handler1. Change
        // both together, or a full page will be read as the last one.
        params.addParameter("pagesize", 10);
        // Every filter is sent on every request, including empty ones, so the server always sees
        // the full current filter state.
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
        // Job tags are joined with commas. For example, ["a", "b"] builds "a,b," and the trailing
        // comma is then cut to give "a,b". A null array sends an empty string.
        String tags = "";
        if (seekJobPost != null && seekJobPost.getTag() != null) {
            for (int i = 0; i < seekJobPost.getTag().length; i++) {
                tags += seekJobPost.getTag()[i] + ",";
            }
            if (tags.length() > 0) {
                tags = tags.substring(0, tags.length() - 1);
            }
        }
        params.addParameter("tag", tags);
        params.addParameter("settr", seekJobPost.getSettr());
        params.addParameter("keyword", searchstr);
        HttpUtil.TqGetX(handler1, params, "UTF-8", 1, -1);
    }

    /**
     * Current result page. Each new search or refresh resets it to 1, and each scroll-triggered
     * load increases it by 1.
     */
    private int page = 1;
    private Handler handler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Cancelling before any branch closes the dialog for failures and error codes as well
            // as successes.
            getLoadingDialog().cancel();
            if (msg.what != 1) {
                Toast.makeText(x.app(), "网络忙", Toast.LENGTH_SHORT).show();
                // A failed request is treated as an empty page, so scrolling stops fetching until
                // the next new search sets fla to true again.
                loadMoreEnd(0, 10);
            } else {
                Tisp getTisp = JSON.parseObject(msg.obj.toString(), Tisp.class);
                LogUtils.LOGD("liurui:", getTisp.getData() + "");
                if (getTisp.getCode() == 200) {
                    SeekJobGet mSeekJobGet = JSON.parseObject(getTisp.getData(), SeekJobGet.class);
                    // Page 1 replaces the list. An empty first page hides the list and shows
                    // ll_datanull, and loadMoreEnd is not called in that case. Later pages append,
                    // and a null item list counts as zero rows.
                    if (page == 1) {
                        seeklist.clear();
                        if (mSeekJobGet.getItems() == null || mSeekJobGet.getItems().size() == 0) {
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                            ll_datanull.setVisibility(View.VISIBLE);
                        } else {
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            ll_datanull.setVisibility(View.GONE);
                            seeklist.addAll(mSeekJobGet.getItems());
                            loadMoreEnd(mSeekJobGet.getItems().size(), 10);
                        }
                    } else {
                        if (mSeekJobGet.getItems() != null) {
                            seeklist.addAll(mSeekJobGet.getItems());
                            loadMoreEnd(mSeekJobGet.getItems().size(), 10);
                        } else {
                            loadMoreEnd(0, 10);
                        }
                    }
                } else {
                    // A non-200 code shows the server's message and ends paging, like a network
                    // failure.
                    showToast(getTisp.getMessage());
                    loadMoreEnd(0, 10);
                }
            }
            return false;
        }
    });
}
