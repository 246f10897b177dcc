/*
 * Shows a paged, filterable list of companies from the server, with a keyword box backed by a
 * search history stored in a preference. On start it requests the filter options (region tree,
 * industry, scale, nature) through handler and the first page of results through handler1. Keyword
 * searches, history taps and filter choices write into infopost. Those actions and pull-to-refresh
 * then reset page to 1 and fla to true and call getdata. Scrolling to the end calls getdata with
 * page + 1 while fla holds, and loadMoreEnd uses each response's size to decide whether more pages
 * may exist.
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
import com.cyribex.rc.adapter.SearchEnterpriseAdapter;
import com.cyribex.rc.base.BaseActivity;
import com.cyribex.rc.bean.HistoryInfo;
import com.cyribex.rc.bean.SearchEnterpriseGet;
import com.cyribex.rc.bean.SearchEnterprisePost;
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
 * Views registered with setOnClickListener(this) are handled by the onClick override below; the
 * search box, list items, refresh and scroll use their own anonymous listeners.
 */
public class SearchEnterpriseActivity extends BaseActivity {

    /**
     * Header and filter-bar views. Each of the four filters has a clickable row (ll_*), a label
     * (tv_*) and an arrow (iv_*). onClick highlights the label and arrow, and that popup's dismiss
     * listener restores them.
     */
    private LinearLayout ll_back, ll_search,ll_address,ll_industry,ll_category,ll_nature,ll_title,ll_datanull;
    private EditText et_search;
    private FlowView fv_context,fv_contexttwo;
    private RecyclerView rlv_data;
    private ImageView iv_delete, iv_right,iv_righttwo,iv_address,iv_industry,iv_category,iv_nature;
    private TextView tv_menuname,tv_address,tv_industry,tv_category,tv_nature,tv_hot;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Load-more gate. True means another page may exist. Every new search or filter change resets
     * it to true together with page = 1, and loadMoreEnd clears it after a short, empty or failed
     * page.
     */
    private boolean fla = true;
    /**
     * In-memory copy of the search history shown in fv_context. nosearch reloads it from the
     * "historyinfotwo" preference, savehistory pushes new terms to its front, and the delete icon
     * empties it. Flow-item taps read it by position, so it must match the array fv_context was
     * last built from.
     */
    private List<String> name = new ArrayList<>();
    /**
     * Holds whichever filter popup was built last. address, industry, category and nature each
     * replace it before onClick shows it below ll_title, and their mask and item handlers dismiss
     * it through this field.
     */
    private PopupWindow popupWindow;
    /**
     * Filled by handler from the citycategory array of the select() response. handler appends to
     * this list, while the three lists below are replaced outright.
     */
    private List<Jobcategory> getcitycategory = new ArrayList<>();//省市
    private List<Education> gettrade = new ArrayList<>();//行业
    private List<Education> getscale = new ArrayList<>();//企业规模
    private List<Education> getnature = new ArrayList<>();//企业性质
    private ScrollView sl_info;
    private View v_line;
    /**
     * Region chain copied from MethodUtils.select when a region is chosen; the district ids are
     * read from its indexes 0 to 2. It is cleared only by a first-level tap in the address popup.
     */
    private List<TypeName> selecttwo = new ArrayList<>();
    /**
     * 1-based page number sent with each request. handler1 reads it to decide between replacing
     * searchlist (page 1) and appending to it.
     */
    private int page = 1;
    /**
     * Holds the current keyword and every filter. getdata sends all of them on each request, so
     * changing one filter keeps the keyword and the other filters. Each unrestricted choice stores
     * an empty id.
     */
    private SearchEnterprisePost infopost = new SearchEnterprisePost();
    /**
     * The same list object is handed to SearchEnterpriseAdapter, so handler1 clears and appends in
     * place, and item clicks read ids from it by position.
     */
    private List<SearchEnterpriseGet.items> searchlist = new ArrayList<>();

    /**
     * The layout must be set before init and initView run, because both look up views with
     * findViewById.
     */
    @Override
    public void initVariable() {
        setContentView(R.layout.activity_searchenterprise);
        mApplication.getInstance().addActivity(this);
        init();
        initView();
    }

    /**
     * Sets up the title bar with the title, a login-state icon and a menu icon. The icon is chosen
     * once from whether a token is stored.
     */
    private void init() {
        ll_back = findViewById(R.id.ll_back);
        tv_menuname = findViewById(R.id.tv_menuname);
        tv_menuname.setText("企业列表");
        tv_menuname.setVisibility(View.VISIBLE);
        iv_righttwo = findViewById(R.id.iv_righttwo);

        // An empty stored token counts as logged out. onClick uses the same test to choose between
        // opening the login screen and calling centre().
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
     * Binds the search bar, history panel, filter bar and result list and wires their listeners,
     * then starts both network requests. The second history header (v_line, tv_hot, fv_contexttwo)
     * is hidden here and not shown again in this class.
     */
    private void initView() {
        ll_search=findViewById(R.id.ll_search);
        et_search = findViewById(R.id.et_search);
        iv_delete = findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
        fv_context = findViewById(R.id.fv_context);
        v_line=findViewById(R.id.v_line);
        v_line.setVisibility(View.GONE);
        tv_hot=findViewById(R.id.tv_hot);
        tv_hot.setVisibility(View.GONE);
        fv_contexttwo = findViewById(R.id.fv_contexttwo);
        fv_contexttwo.setVisibility(View.GONE);
        sl_info=findViewById(R.id.sl_info);

        ll_title=findViewById(R.id.ll_title);
        ll_address=findViewById(R.id.ll_address);
        ll_industry=findViewById(R.id.ll_industry);
        ll_category=findViewById(R.id.ll_category);
        ll_nature=findViewById(R.id.ll_nature);

        tv_address=findViewById(R.id.tv_address);
        tv_industry=findViewById(R.id.tv_industry);
        tv_category=findViewById(R.id.tv_category);
        tv_nature=findViewById(R.id.tv_nature);

        iv_address=findViewById(R.id.iv_address);
        iv_industry=findViewById(R.id.iv_industry);
        iv_category=findViewById(R.id.iv_category);
        iv_nature=findViewById(R.id.iv_nature);
        ll_datanull=findViewById(R.id.ll_datanull);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action is handled; returning false for any other
                // action leaves it to default handling. The keyword is set even when blank, so an
                // empty search clears the keyword filter. Only text that is non-blank after
                // trimming is saved to history, and it is saved untrimmed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    infopost.setKeyword(et_search.getText().toString());
                    if (!et_search.getText().toString().trim().equals("")) {
                        savehistory(et_search.getText().toString());
                    }
                    // Restarting at page 1 makes handler1 replace searchlist instead of appending,
                    // and fla = true reopens paging for the new query.
                    fla=true;
                    page=1;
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
        SearchEnterpriseAdapter mAdapter = new SearchEnterpriseAdapter(SearchEnterpriseActivity.this,searchlist);
        // The wrapper is what goes into the RecyclerView, and its load state is what onLoadMore
        // and loadMoreEnd set.
        mLoadMoreWrapper = new LoadMoreWrapper(mAdapter);
        rlv_data.setAdapter(mLoadMoreWrapper);
        mAdapter.setOnItemClickListener(new SearchEnterpriseAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The company id goes to the details screen as a string extra under "id".
                Intent intent=new Intent(mContext, CompanyDetailsActivity.class);
                intent.putExtra("id",searchlist.get(i).getId()+"");
                startActivity(intent);
            }
        });
        // A refresh reloads page 1 with the current keyword and filters. The spinner is stopped
        // after a fixed 1000 ms, not when handler1 answers. notifyDataSetChanged runs before the
        // new page has arrived.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fla=true;
                page=1;
                getdata();
                mLoadMoreWrapper.notifyDataSetChanged();
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //结束下拉刷新
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });
        rlv_data.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onLoadMore() {
                // page is advanced before the request. If that page fails or comes back empty,
                // loadMoreEnd(0, 10) clears fla, so it is not requested again until a new query
                // resets paging.
                if (fla) {
                    mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING);
                    page++;
                    getdata();
                } else {
                    mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_END);
                }

            }
        });

        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // hasFocus is ignored, so the history panel is shown both when the box gains focus
                // and when it loses it.
                nosearch();
            }
        });

        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nosearch();
            }
        });

        // The two requests run independently. Until handler has filled the option lists, the
        // industry, scale and nature popups offer only their unrestricted entry.
        select();//获取筛选条件
        getdata();//获取数据
    }
    /**
     * Shows the history panel and rebuilds fv_context from the stored history. With no stored
     * value, or the empty string left by the delete icon, the flow view is left as it was and name
     * stays empty. Tapping an entry searches for it without saving it again.
     */
    public void nosearch(){
        sl_info.setVisibility(View.VISIBLE);
        name.clear();
        String s = sp.getValue("historyinfotwo", null);
        if (s != null && !s.isEmpty()) {
            HistoryInfo history = JSON.parseObject(s, HistoryInfo.class);
            // Every stored entry is visited but only indexes 0 to 19 are kept, so 25 stored terms
            // give 20 in name, newest first because savehistory puts each new term at the front.
            for (int i = 0; i < history.getInfo().size(); i++) {
                if(i<20) {
                    name.add(history.getInfo().get(i));
                }
            }
            fv_context.setAttr(R.color.texttwo, R.drawable.btn_boxfive)
                    .addViewCommontwo(name.toArray(new String[name.size()]), R.layout.textview
                            , 1, false)
                    .setUseSelected(false/* 是否单选 ? */);
            SupportMultipleScreensUtil.scale(fv_context);
            fv_context.setOnFlowClickListener(new OnFlowClickListener() {
                @Override
                public void onClickedView(View view, Object data, int position, int index) {
                    super.onClickedView(view, data, position, index);
                    // Writing the box too keeps the visible text equal to the keyword being sent.
                    et_search.setText(name.get(position));
                    infopost.setKeyword(name.get(position));
                    fla=true;
                    page=1;
                    getdata();
                }
            });
        }
    }
    /**
     * Puts the term at the front of the stored history with no duplicates. It is built from name,
     * so it depends on name holding the loaded history. For example, name ["a","b"] and a search
     * for "b" store ["b","a"]. Since name holds at most 20 entries, the stored list can reach 21.
     * name then holds what was stored, so a second search before nosearch runs keeps the first.
     */
    public void savehistory(String searchstring) {
        //存储搜索记录
        name.remove(searchstring);
        List<String> sehistory = new ArrayList<>();
        sehistory.add(searchstring);
        sehistory.addAll(name);
        HistoryInfo history = new HistoryInfo();
        history.setInfo(sehistory);
        sp.setValue("historyinfotwo", JSON.toJSONString(history));
        name.add(0, searchstring);
    }
    /**
     * Marks the end of paging after a response: size is the number of items returned, pagesize
     * is the page size, which must stay equal to the 10 sent in getdata. A short page (for
     * example 7 of 10) sets load state 2 and clears fla, so no further page is requested. An empty
     * page or a failure (size = 0) sets state 3, the same state onLoadMore shows once fla is
     * false. A full page (10 of 10) sets state 2 and leaves fla true, so scrolling fetches
     * page + 1.
     */
    private void loadMoreEnd(int size,int pagesize) {
        if (size<pagesize) {
            if (size > 0) {
                mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_COMPLETE);
                fla=false;
            }else{
                mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_END);
                fla=false;
            }
        } else {
            mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_COMPLETE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each filter row first highlights its label and arrow, then calls its builder, then shows
        // the popup. The builder must run before showAsDropDown because it assigns the popupWindow
        // field being shown.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_righttwo:
                if (sp.getValue("token", "").isEmpty()) {
                    intent = new Intent(mContext, QZphoneLoginActivity.class);
                    startActivity(intent);
                } else {
                    centre();
                }
                break;
            case R.id.iv_right:
                PupUtil.logopopup(tv_menuname, mContext);
                break;
            case R.id.ll_address:
                tv_address.setTextColor(Color.parseColor("#1787fb"));
                iv_address.setBackgroundResource(R.mipmap.xiajiantoutwo);
                address();
                popupWindow.showAsDropDown(ll_title,0,0,Gravity.CENTER);
                break;
            case R.id.ll_industry:
                tv_industry.setTextColor(Color.parseColor("#1787fb"));
                iv_industry.setBackgroundResource(R.mipmap.xiajiantoutwo);
                industry();
                popupWindow.showAsDropDown(ll_title,0,0,Gravity.CENTER);
                break;
            case R.id.ll_category:
                tv_category.setTextColor(Color.parseColor("#1787fb"));
                iv_category.setBackgroundResource(R.mipmap.xiajiantoutwo);
                category();
                popupWindow.showAsDropDown(ll_title,0,0,Gravity.CENTER);
                break;
            case R.id.ll_nature:
                tv_nature.setTextColor(Color.parseColor("#1787fb"));
                iv_nature.setBackgroundResource(R.mipmap.xiajiantoutwo);
                nature();
                popupWindow.showAsDropDown(ll_title,0,0,Gravity.CENTER);
                break;
            // Clears history both in memory and in the preference. Storing "" makes nosearch skip
            // its rebuild, and rebuilding fv_context here with an empty array removes the entries
            // already shown.
            case R.id.iv_delete:
                name.clear();
                sp.setValue("historyinfotwo", "");
                fv_context.setAttr(R.color.texttwo, R.drawable.btn_boxfive)
                        .addViewCommontwo(name.toArray(new String[name.size()]), R.layout.textview
                                , 1, false)
                        .setUseSelected(false/* 是否单选 ? */);
                SupportMultipleScreensUtil.scale(fv_context);
                break;
        }
    }
    /**
     * Builds a three-level region picker. A first-level tap on index 0 clears all districts and
     * fetches. Any other first-level tap opens the second list, where index 0 picks the whole
     * province and the rest open the third list. A third-level tap picks province, city and
     * district. MethodUtils.select is a shared list that is cleared here, so each popup starts an
     * empty chain.
     */
    public void address() {
        MethodUtils.select.clear();
        LayoutInflater inflater=LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_address, null,
                false);
        SupportMultipleScreensUtil.scale(view);
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches are turned off, so the dimmed mask below is wired to dismiss the popup
        // instead.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_address.setTextColor(Color.parseColor("#666666"));
                iv_address.setBackgroundResource(R.mipmap.xiajiantou);
            }
        });
        View maskView = view.findViewById(R.id.view);//灰色部分
        maskView.getBackground().setAlpha(80);//0~255透明度值
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // info is final because the first-level listener reads it. MethodUtils.show is called with
        // the city tree and each level's list, and each deeper call happens after
        // MethodUtils.select has gained the parent choice.
        final List<TypeName> info = new ArrayList<>();
        MethodUtils.show(getcitycategory, info);//省
        List<TypeName> infotwo = new ArrayList<>();//市
        List<TypeName> infothree = new ArrayList<>();//区

        View viewOne = view.findViewById(R.id.viewone);
        viewOne.getBackground().setAlpha(80);

        View viewTwo = view.findViewById(R.id.viewtwo);
        viewTwo.getBackground().setAlpha(80);
        RecyclerView rlv_one = view.findViewById(R.id.rlv_dataone);
        RecyclerView rlv_two = view.findViewById(R.id.rlv_datatwo);
        RecyclerView rlv_three = view.findViewById(R.id.rlv_datathree);
        // viewOne collapses the picker back to the first level, hiding both deeper lists. viewTwo
        // collapses it from the third level back to the second.
        viewOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewOne.setVisibility(View.GONE);
                viewTwo.setVisibility(View.GONE);
                rlv_one.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rlv_two.setVisibility(View.GONE);
                rlv_three.setVisibility(View.GONE);
            }
        });
        viewTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewOne.setVisibility(View.VISIBLE);
                viewTwo.setVisibility(View.GONE);
                rlv_one.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rlv_two.setVisibility(View.VISIBLE);
                rlv_three.setVisibility(View.GONE);
            }
        });

        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 1);
        mGridLayoutManager.setOrientation(mGridLayoutManager.VERTICAL);
        rlv_one.setLayoutManager(mGridLayoutManager);
        final PupUtilAdapter pupUtilAdapter = new PupUtilAdapter(mContext, info, 1);


        GridLayoutManager mGridLayoutManagertwo = new GridLayoutManager(mContext, 1);
        mGridLayoutManagertwo.setOrientation(mGridLayoutManagertwo.VERTICAL);
        rlv_two.setLayoutManager(mGridLayoutManagertwo);
        final PupUtilAdapter pupUtilAdaptertwo = new PupUtilAdapter(mContext, infotwo, 1);

        rlv_one.setAdapter(pupUtilAdapter);
        rlv_two.setAdapter(pupUtilAdaptertwo);

        GridLayoutManager mGridLayoutManagerthree = new GridLayoutManager(mContext, 1);
        mGridLayoutManagerthree.setOrientation(mGridLayoutManagerthree.VERTICAL);
        rlv_three.setLayoutManager(mGridLayoutManagerthree);
        // The third-level adapter is built with mode 2, while the first two levels use mode 1.
        final PupUtilAdapter pupUtilAdapterthree = new PupUtilAdapter(mContext, infothree, 2);
        rlv_three.setAdapter(pupUtilAdapterthree);
        pupUtilAdapter.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // A new province restarts the chain: both MethodUtils.select and selecttwo are
                // emptied before anything is added.
                MethodUtils.select.clear();
                selecttwo.clear();
                // Index 0 is the unrestricted entry. All three district ids are cleared, the label
                // is reset and the popup closes.
                if(i==0){
                    infopost.setDistrict1("");
                    infopost.setDistrict2("");
                    infopost.setDistrict3("");
                    fla=true;
                    page=1;
                    getdata();
                    popupWindow.dismiss();
                    tv_address.setText("地区");
                }else {
                    // Unmarks every province and then marks the tapped one, so only one row shows
                    // as chosen.
                    for (TypeName type : info) {
                        type.setFla(false);
                    }
                    info.get(i).setFla(true);
                    pupUtilAdapter.notifyDataSetChanged();
                    MethodUtils.select.add(info.get(i));
                    MethodUtils.show(getcitycategory, infotwo);
                    viewOne.setVisibility(View.VISIBLE);
                    viewTwo.setVisibility(View.GONE);
                    rlv_two.setVisibility(View.VISIBLE);
                    rlv_two.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    rlv_three.setVisibility(View.GONE);
                    pupUtilAdaptertwo.notifyDataSetChanged();
                }
            }
        });
        pupUtilAdaptertwo.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // At this point select holds [province] or [province, city]. Dropping index 1 lets
                // a new city replace an earlier one, so [P, C1] followed by a tap on C2 gives [P,
                // C2].
                if (MethodUtils.select.size() == 2) {
                    MethodUtils.select.remove(1);
                }
                MethodUtils.select.add(infotwo.get(i));
                // Second-level index 0 stands for the whole province. selecttwo becomes [P,
                // entry0], only P's id is sent as district1, and the label shows entry0's name.
                if (i == 0) {
                    selecttwo.addAll(MethodUtils.select);
                    infopost.setDistrict1(selecttwo.get(0).getId());
                    infopost.setDistrict2("");
                    infopost.setDistrict3("");
                    fla=true;
                    page=1;
                    getdata();
                    popupWindow.dismiss();
                    tv_address.setText(MethodUtils.select.get(MethodUtils.select.size() - 1).getName());
                } else {
                    for (TypeName type : infotwo) {
                        type.setFla(false);
                    }
                    infotwo.get(i).setFla(true);
                    pupUtilAdaptertwo.notifyDataSetChanged();
                    MethodUtils.show(getcitycategory, infothree);
                    viewTwo.setVisibility(View.VISIBLE);
                    rlv_one.setBackgroundColor(Color.parseColor("#cccccc"));
                    rlv_three.setVisibility(View.VISIBLE);
                    pupUtilAdapterthree.notifyDataSetChanged();
                }
            }
        });

        pupUtilAdapterthree.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Adding the district makes select [P, C, D]. selecttwo copies those three, their
                // ids go to district1, district2 and district3 in that order, and the label shows
                // D's name.
                MethodUtils.select.add(infothree.get(i));
                selecttwo.addAll(MethodUtils.select);
                infopost.setDistrict1(selecttwo.get(0).getId());
                infopost.setDistrict2(selecttwo.get(1).getId());
                infopost.setDistrict3(selecttwo.get(2).getId());
                fla=true;
                page=1;
                getdata();
                popupWindow.dismiss();
                tv_address.setText(MethodUtils.select.get(MethodUtils.select.size() - 1).getName());
            }
        });


    }
    /**
     * Single-level industry picker built from gettrade, with an unrestricted entry at index 0
     * whose empty id clears the trade filter. Unlike address, it does not touch
     * MethodUtils.select.
     */
    public void industry() {
        LayoutInflater inflater=LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_address, null,
                false);
        SupportMultipleScreensUtil.scale(view);
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
        View maskView = view.findViewById(R.id.view);//灰色部分
        maskView.getBackground().setAlpha(80);//0~255透明度值
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        final List<TypeName> info = new ArrayList<>();
        info.add(new TypeName("不限", ""));
        for (int i=0;i<gettrade.size();i++){
            TypeName typeName=new TypeName();
            // Ids are turned into strings with +"" because TypeName takes string ids, and infopost
            // receives them unchanged.
            typeName.setId(gettrade.get(i).getId()+"");
            typeName.setName(gettrade.get(i).getName());
            info.add(typeName);
        }

        RecyclerView rl_one = view.findViewById(R.id.rlv_dataone);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 1);
        mGridLayoutManager.setOrientation(mGridLayoutManager.VERTICAL);
        rl_one.setLayoutManager(mGridLayoutManager);
        final DialogUtileAdapter dialogUtileAdapter = new DialogUtileAdapter(mContext, info);
        rl_one.setAdapter(dialogUtileAdapter);
        dialogUtileAdapter.setOnItemClickListener(new DialogUtileAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Index 0 stores the empty id and puts the default title back on the label; any
                // other index shows the chosen name.
                infopost.setTrade(info.get(i).getId());
                if(i==0){
                    tv_industry.setText("行业");
                }else {
                    tv_industry.setText(info.get(i).getName());
                }
                fla=true;
                page=1;
                getdata();
                popupWindow.dismiss();
            }
        });

    }
    /**
     * Same pattern as industry, built from getscale and writing infopost's scale and tv_category.
     */
    public void category() {
        LayoutInflater inflater=LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_address, null,
                false);
        SupportMultipleScreensUtil.scale(view);
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
        View maskView = view.findViewById(R.id.view);//灰色部分
        maskView.getBackground().setAlpha(80);//0~255透明度值
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        final List<TypeName> info = new ArrayList<>();
        info.add(new TypeName("不限", ""));
        for (int i=0;i<getscale.size();i++){
            TypeName typeName=new TypeName();
            typeName.setId(getscale.get(i).getId()+"");
            typeName.setName(getscale.get(i).getName());
            info.add(typeName);
        }

        RecyclerView rl_one = view.findViewById(R.id.rlv_dataone);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 1);
        mGridLayoutManager.setOrientation(mGridLayoutManager.VERTICAL);
        rl_one.setLayoutManager(mGridLayoutManager);
        final DialogUtileAdapter dialogUtileAdapter = new DialogUtileAdapter(mContext, info);
        rl_one.setAdapter(dialogUtileAdapter);
        dialogUtileAdapter.setOnItemClickListener(new DialogUtileAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                infopost.setScale(info.get(i).getId());
                if(i==0){
                    tv_category.setText("规模");
                }else {
                    tv_category.setText(info.get(i).getName());
                }
                fla=true;
                page=1;
                getdata();
                popupWindow.dismiss();
            }
        });

    }
    /**
     * Same pattern as industry, built from getnature and writing infopost's nature and tv_nature.
     */
    public void nature() {
        LayoutInflater inflater=LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_address, null,
                false);
        SupportMultipleScreensUtil.scale(view);
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
        View maskView = view.findViewById(R.id.view);//灰色部分
        maskView.getBackground().setAlpha(80);//0~255透明度值
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        final List<TypeName> info = new ArrayList<>();
        info.add(new TypeName("不限", ""));
        for (int i=0;i<getnature.size();i++){
            TypeName typeName=new TypeName();
            typeName.setId(getnature.get(i).getId()+"");
            typeName.setName(getnature.get(i).getName());
            info.add(typeName);
        }

        RecyclerView rl_one = view.findViewById(R.id.rlv_dataone);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 1);
        mGridLayoutManager.setOrientation(mGridLayoutManager.VERTICAL);
        rl_one.setLayoutManager(mGridLayoutManager);
        final DialogUtileAdapter dialogUtileAdapter = new DialogUtileAdapter(mContext, info);
        rl_one.setAdapter(dialogUtileAdapter);
        dialogUtileAdapter.setOnItemClickListener(new DialogUtileAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                infopost.setNature(info.get(i).getId());
                if(i==0){
                    tv_nature.setText("性质");
                }else {
                    tv_nature.setText(info.get(i).getName());
                }
                fla=true;
                page=1;
                getdata();
                popupWindow.dismiss();
            }
        });

    }
    /**
     * Requests all four option sets in one GET, naming them in the comma-separated type parameter.
     * The response goes to handler, which treats what = 1 as a body to parse.
     */
    public void select(){

        NetParams mNetParams = new NetParams(BaseUrl+"v1_0/home/classify/index?type=citycategory,trade,companyScale,companyNature");
        mNetParams.addHeader("user-token", sp.getValue("token", ""));
        mNetParams.addHeader("platform","app");
        HttpUtil.TqGetX(handler, mNetParams, "UTF-8",1,-1);
    }
    /**
     * Shows a loading dialog, which handler1 cancels on every reply, and hides the history panel.
     * It then sends the page, page size 10 and every filter from infopost. It does not reset page
     * or fla itself, so callers set both before starting a new query.
     */
    public void getdata(){
        getLoadingDialog().showDialog();
        sl_info.setVisibility(View.GONE);
        infopost.setPage(page);
        // Page size 10 is also the threshold passed to loadMoreEnd. Change both together.
        infopost.setPagesize(10);
        NetParams mNetParams = new NetParams( BaseUrl+"v1_0/home/company/index");
        mNetParams.addHeader("user-token", sp.getValue("token", ""));
        mNetParams.addHeader("platform","app");

        // page and pagesize go as request parameters directly; of infopost, only the filters and
        // keyword are read back into the request.
        mNetParams.addParameter("page", page);
        mNetParams.addParameter("pagesize", 10);
        mNetParams.addParameter("district1", infopost.getDistrict1());
        mNetParams.addParameter("district2", infopost.getDistrict2());
        mNetParams.addParameter("district3", infopost.getDistrict3());
        mNetParams.addParameter("trade", infopost.getTrade());
        mNetParams.addParameter("scale", infopost.getScale());
        mNetParams.addParameter("nature", infopost.getNature());
        mNetParams.addParameter("keyword", infopost.getKeyword());

        HttpUtil.TqGetX(handler1, mNetParams, "UTF-8",1,-1);

    }

    /**
     * Receives the filter options. With what = 1 it parses the body; any other what only shows a
     * short toast. The data field is a JSON object with citycategory, trade, companyScale and
     * companyNature arrays. The Handler is created in a field initializer, so it binds to the
     * looper of the thread that constructs the activity.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    Tisp tisp = JSON.parseObject(msg.obj.toString(), Tisp.class);//获取公用的返回字段解析
                    LogUtils.LOGD("tester:", "" + tisp.getData());
                    // Only code 200 is treated as success; any other code shows the server's
                    // message and leaves the option lists unchanged.
                    if (tisp.getCode() == 200) {
                        JSONObject parse = JSONObject.parseObject(tisp.getData());
                        JSONArray jsonArray = parse.getJSONArray("citycategory");
                        // Each citycategory entry is copied by hand: its children array is turned
                        // back into a JSON string and parsed as List<Children>, and label and the
                        // integer value are copied across. Entries are appended to getcitycategory
                        // without clearing it.
                        for(int i=0;i<jsonArray.size();i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            List<Children> children = JSON.parseObject(JSON.toJSONString(jsonObject.getJSONArray("children")), new TypeReference<List<Children>>() {});

                            Jobcategory jobcategory = new Jobcategory();
                            jobcategory.setChildren(children);
                            jobcategory.setLabel(jsonObject.getString("label"));
                            jobcategory.setValue(jsonObject.getInteger("value"));
                            getcitycategory.add(jobcategory);
                        }

                        // Each of the other three arrays goes through a JSON string to become a
                        // typed List<Education>, which replaces the earlier list.
                        String trade = JSON.toJSONString(parse.getJSONArray("trade"));
                        gettrade = JSON.parseObject(trade, new TypeReference<List<Education>>() {});

                        String scale = JSON.toJSONString(parse.getJSONArray("companyScale"));
                        getscale = JSON.parseObject(scale, new TypeReference<List<Education>>() {});

                        String nature = JSON.toJSONString(parse.getJSONArray("companyNature"));
                        getnature = JSON.parseObject(nature, new TypeReference<List<Education>>() {});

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
     * Applies a page of results. The loading dialog is cancelled first, whatever the outcome. A
     * non-200 code or a what other than 1 ends paging through loadMoreEnd(0, 10).
     */
    private Handler handler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            getLoadingDialog().cancel();
            switch (msg.what) {
                case 1:
                    Tisp tisp = JSON.parseObject(msg.obj.toString(), Tisp.class);//获取公用的返回字段解析
                    LogUtils.LOGD("tester:", "" + tisp.getData());
                    if (tisp.getCode() == 200) {
                        SearchEnterpriseGet searchEnterpriseGet = JSON.parseObject(tisp.getData(), SearchEnterpriseGet.class);
                        // Page 1 replaces the list. An empty or null first page hides the list
                        // behind ll_datanull and skips loadMoreEnd, so fla keeps the value the
                        // caller set.
                        if (page == 1) {
                            searchlist.clear();
                            if (searchEnterpriseGet.getItems()==null||searchEnterpriseGet.getItems().size() == 0) {
                                mSwipeRefreshLayout.setVisibility(View.GONE);
                                ll_datanull.setVisibility(View.VISIBLE);
                            } else {
                                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                                ll_datanull.setVisibility(View.GONE);
                                searchlist.addAll(searchEnterpriseGet.getItems());
                                loadMoreEnd(searchEnterpriseGet.getItems().size(), 10);
                            }
                        } else {
                            // Later pages are appended, and null items count as an empty page. For
                            // example, 10 items append and keep fla true, while 4 items append and
                            // clear fla.
                            if (searchEnterpriseGet.getItems() != null) {
                                searchlist.addAll(searchEnterpriseGet.getItems());
                                loadMoreEnd(searchEnterpriseGet.getItems().size(), 10);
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
