/*
 * Shows a searchable, filterable, paged list of companies and opens a company's detail screen when
 * a row is tapped. During setup two requests go out: select() loads the city tree and the trade,
 * scale and nature option lists through handler, and getdata() loads the first page of companies
 * through handler1. A keyword search, any of the four dropdown filters and pull-to-refresh all
 * write into the shared infopost, set page back to 1 and fla to true, then call getdata().
 * Scrolling to the end advances page instead. handler1 replaces searchlist on page 1 and appends
 * on later pages, and loadMoreEnd uses each page's size to decide whether paging goes on.
 */
package com.cyribex.rc.view.qzfragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.cyribex.rc.R;
import com.cyribex.rc.adapter.DialogUtileAdapter;
import com.cyribex.rc.adapter.LoadMoreWrapper;
import com.cyribex.rc.adapter.PupUtilAdapter;
import com.cyribex.rc.adapter.SearchEnterpriseAdapter;
import com.cyribex.rc.base.BaseFragment;
import com.cyribex.rc.bean.SearchEnterpriseGet;
import com.cyribex.rc.bean.SearchEnterprisePost;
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
import com.cyribex.rc.view.qzactivity.CompanyDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * Uses mContext, BaseUrl, sp, showToast and getLoadingDialog from BaseFragment. It registers
 * itself as the click listener of the four filter header rows, so their taps all arrive in
 * onClick.
 */
public class SearchEnterpriseFragment extends BaseFragment {
    private LinearLayout ll_search;
    private EditText et_search;
    private LinearLayout ll_title;
    private LinearLayout ll_address;
    private LinearLayout ll_industry;
    private LinearLayout ll_category;
    private LinearLayout ll_nature;
    private TextView tv_address;
    private TextView tv_industry;
    private TextView tv_category;
    private TextView tv_nature;
    private ImageView iv_address;
    private ImageView iv_industry;
    private ImageView iv_category;
    private ImageView iv_nature;
    private RecyclerView rlv_data;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Wraps the company adapter so the list also shows a footer whose load state (loading,
     * complete, end) is set from onLoadMore and loadMoreEnd.
     */
    private LoadMoreWrapper mLoadMoreWrapper;

    /**
     * True while another page may exist. Every reset sets it true, and loadMoreEnd sets it false.
     */
    private boolean fla = true;

    /**
     * Holds only the most recently built dropdown. Each header tap builds a new one into this
     * field, and the mask, dismiss and item handlers act on whatever this field holds at that
     * moment.
     */
    private PopupWindow popupWindow;
    private LinearLayout ll_datanull;

    /**
     * City tree used by the address popup, one Jobcategory per top entry with its children. It
     * stays empty until the select() response arrives, so a popup opened before then has nothing
     * from the server to show.
     */
    private List<Jobcategory> getcitycategory = new ArrayList<>();//城市筛选
    private List<Education> getnature = new ArrayList<>();//性质
    private List<Education> getscale = new ArrayList<>();//规模
    private List<Education> gettrade = new ArrayList<>();//行业
    private TextView tv_menuname;
    private LinearLayout ll_back;//返回
    /**
     * Committed address path, copied from MethodUtils.select when a choice is final. Its entries
     * are read by position, with index 0, 1 and 2 supplying district1, district2 and district3.
     */
    private List<TypeName> selecttwo = new ArrayList<>();//筛选条件
    /**
     * One-based page number sent with each company request. It is reset to 1 by every search,
     * filter choice and refresh, and raised by one before each load-more request.
     */
    private int page = 1;
    /**
     * Holds the current keyword and filter values. Its fields persist between requests, so a newly
     * chosen filter is combined with the filters and keyword already set rather than replacing
     * them.
     */
    private SearchEnterprisePost infopost = new SearchEnterprisePost();
    /**
     * Backing list of shown companies. It is passed to the adapter at setup and then only cleared
     * or appended to, so the adapter's click index is looked up in this same list.
     */
    private List<SearchEnterpriseGet.items> searchlist = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchenterprise;

    }

    @Override
    protected void initParams(View root, Bundle savedInstanceState) {
        // Title setup runs first. initView then wires the views and sends both initial requests.
        init(root);
        initView(root);
    }

    //初始化标题
    private void init(View root) {
        ll_back = root.findViewById(R.id.ll_back);
        // Hides the back row and shows the menu title with a fixed label.
        ll_back.setVisibility(View.GONE);
        tv_menuname = root.findViewById(R.id.tv_menuname);
        tv_menuname.setText("搜企业");
        tv_menuname.setVisibility(View.VISIBLE);
    }

    private void initView(View root) {
        ll_search = root.findViewById(R.id.ll_search);
        et_search = root.findViewById(R.id.et_search);
        ll_title = root.findViewById(R.id.ll_title);
        ll_address = root.findViewById(R.id.ll_address);
        ll_industry = root.findViewById(R.id.ll_industry);
        ll_category = root.findViewById(R.id.ll_category);
        ll_nature = root.findViewById(R.id.ll_nature);
        tv_address = root.findViewById(R.id.tv_address);
        tv_industry = root.findViewById(R.id.tv_industry);
        tv_category = root.findViewById(R.id.tv_category);
        tv_nature = root.findViewById(R.id.tv_nature);
        iv_address = root.findViewById(R.id.iv_address);
        iv_industry = root.findViewById(R.id.iv_industry);
        iv_category = root.findViewById(R.id.iv_category);
        iv_nature = root.findViewById(R.id.iv_nature);

        ll_datanull = root.findViewById(R.id.ll_datanull);
        // Reacts only to the keyboard's search action. It stores the typed keyword and reloads
        // from page 1 while keeping the filters already chosen.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                //搜索功能在此实现
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Closes the soft keyboard using the window token of the view that currently
                    // holds focus in the host context.
                    imm.hideSoftInputFromWindow(mContext.getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    //搜索内容
                    infopost.setKeyword(et_search.getText().toString());
                    fla = true;
                    page = 1;
                    getdata();
                    // Returning true consumes the search action. Any other editor action returns
                    // false and keeps its default handling.
                    return true;
                }
                return false;
            }
        });
        // All four header rows send their taps to this fragment's onClick, which tells them apart
        // by view id.
        ll_address.setOnClickListener(this);
        ll_industry.setOnClickListener(this);
        ll_category.setOnClickListener(this);
        ll_nature.setOnClickListener(this);

        rlv_data = root.findViewById(R.id.rlv_data);
        mSwipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        rlv_data.setLayoutManager(new LinearLayoutManager(mContext));
        // The wrapper, not the company adapter, is set on the RecyclerView, so list changes are
        // announced through mLoadMoreWrapper.
        SearchEnterpriseAdapter adapterFaBu = new SearchEnterpriseAdapter(mContext, searchlist);
        mLoadMoreWrapper = new LoadMoreWrapper(adapterFaBu);
        rlv_data.setAdapter(mLoadMoreWrapper);
        adapterFaBu.setOnItemClickListener(new SearchEnterpriseAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Opens the detail screen with the tapped company's id passed as a string extra
                // named "id".
                Intent intent = new Intent(mContext, CompanyDetailsActivity.class);
                intent.putExtra("id", "" + searchlist.get(i).getId());
                startActivity(intent);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads page 1 with the current keyword and filters, and turns
                // paging back on.
                fla = true;
                page = 1;
                getdata();
                mLoadMoreWrapper.notifyDataSetChanged();
                // The spinner is stopped after 1000 ms whether or not the response has arrived.
                // The null and isRefreshing checks skip the call when there is nothing to stop.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);//取消刷新动画
                        }
                    }
                }, 1000);
            }
        });
        rlv_data.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onLoadMore() {
                // fla gates paging. It is set true by every reset and turns false once
                // loadMoreEnd sees a short or empty page, so scrolling past the end shows the end
                // state without sending another request.
                if (fla) {
                    mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING);//加载中
                    // page is advanced before the request is sent. A failed request does not step
                    // it back; it ends paging through loadMoreEnd(0, 10) until a refresh, search
                    // or filter sets page back to 1.
                    page++;
                    getdata();
                } else {
                    mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_END);//已到底


                }
            }
        });
        // Both requests are in flight at once. Until select() returns, the industry, scale and
        // nature popups list only their leading entry and the address popup has no city data.
        select();
        getdata();
    }

    /**
     * 判断分页加载是否已到最后一页
     */
    private void loadMoreEnd(int size, int pagesize) {
        // size is the number of items this page returned. With a page size of 10, 10 items keep fla
        // true because another page may follow. 4 items show state 2 but set fla false. 0 items
        // show state 3 (end reached). Any short page stops load-more until a reset sets fla back
        // to true.
        if (size >= pagesize) {
            mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_COMPLETE);//加载完成
        } else if (size > 0) {
            mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_COMPLETE);//加载完成
            fla = false;
        } else {
            mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_END);//已到底
            fla = false;
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch marks its header with the highlight colour and the swapped arrow, then
        // builds a fresh popup, which also assigns popupWindow. The build must come before
        // showAsDropDown, otherwise the previous popup, or null on the first tap, would be shown.
        // Each popup's dismiss listener restores that header's grey colour and arrow.
        switch (view.getId()) {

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

        }
    }

    /*地址筛选*/
    public void address() {
        // Clears the static selection path when the popup opens, so entries left from an earlier
        // visit do not shift the positions that the second and third columns rely on.
        MethodUtils.select.clear();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_address,
                null, false);
        SupportMultipleScreensUtil.scale(view);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The last argument makes the popup focusable. With outside touches off, closing comes
        // from the mask view or from an item choice.
        popupWindow = new PopupWindow(view, width, height, true);
        // A transparent background drawable lets the layout's own mask and columns show through.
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

        View maskView = view.findViewById(R.id.view);
        // setAlpha takes 0 to 255, so 80 makes the mask behind the columns about 31% opaque.
        // Tapping the mask closes the popup.
        maskView.getBackground().setAlpha(80);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
            }
        });

        // The first column is filled by MethodUtils.show from the city tree. The second and third
        // columns start empty and are refilled as the user drills down.
        final List<TypeName> info = new ArrayList<>();
        MethodUtils.show(getcitycategory, info);
        final List<TypeName> infotwo = new ArrayList<>();
        final List<TypeName> infothree = new ArrayList<>();

        // viewOne and viewTwo are translucent overlays. Tapping viewOne closes columns two and
        // three. Tapping viewTwo closes only column three and brings viewOne back.
        View viewOne = view.findViewById(R.id.viewone);
        viewOne.getBackground().setAlpha(80);
        View viewTwo = view.findViewById(R.id.viewtwo);
        viewTwo.getBackground().setAlpha(80);

        final RecyclerView rlv_dataone = view.findViewById(R.id.rlv_dataone);
        final RecyclerView rlv_datatwo = view.findViewById(R.id.rlv_datatwo);
        final RecyclerView rlv_datathree = view.findViewById(R.id.rlv_datathree);


        viewOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewOne.setVisibility(View.GONE);
                viewTwo.setVisibility(View.GONE);
                rlv_dataone.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rlv_datatwo.setVisibility(View.GONE);
                rlv_datathree.setVisibility(View.GONE);
            }
        });
        viewTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewOne.setVisibility(View.VISIBLE);
                viewTwo.setVisibility(View.GONE);

                rlv_dataone.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rlv_datatwo.setVisibility(View.VISIBLE);
                rlv_datathree.setVisibility(View.GONE);
            }
        });


        // Each column is a one-span vertical grid with its own adapter over its own list. The
        // third adapter is built with mode 2 and the first two with mode 1.
        GridLayoutManager mgr = new GridLayoutManager(mContext, 1);
        mgr.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_dataone.setLayoutManager(mgr);
        final PupUtilAdapter adapter = new PupUtilAdapter(mContext, info, 1);
        rlv_dataone.setAdapter(adapter);

        GridLayoutManager mgrtwo = new GridLayoutManager(mContext, 1);
        mgrtwo.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_datatwo.setLayoutManager(mgrtwo);
        final PupUtilAdapter adaptertwo = new PupUtilAdapter(mContext, infotwo, 1);
        rlv_datatwo.setAdapter(adaptertwo);

        GridLayoutManager mgrthree = new GridLayoutManager(mContext, 1);
        mgrthree.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_datathree.setLayoutManager(mgrthree);
        final PupUtilAdapter adapterthree = new PupUtilAdapter(mContext, infothree, 2);
        rlv_datathree.setAdapter(adapterthree);
        adapter.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // A first-column tap starts a new path, so both the static selection and the
                // committed path are emptied before anything else.
                MethodUtils.select.clear();
                selecttwo.clear();
                // Index 0 of the first column clears all three district filters, reloads and
                // restores the default header label without opening column two.
                if (i == 0) {
                    infopost.setDistrict1("");
                    infopost.setDistrict2("");
                    infopost.setDistrict3("");
                    fla = true;
                    page = 1;
                    getdata();
                    popupWindow.dismiss();
                    tv_address.setText("地区");
                } else {
                    // Only the tapped entry keeps its flag set, and the adapter is refreshed so
                    // that one row shows as selected.
                    for (TypeName typeName : info) {
                        typeName.setFla(false);
                    }
                    info.get(i).setFla(true);
                    adapter.notifyDataSetChanged();
                    // The tapped entry is recorded in MethodUtils.select before MethodUtils.show
                    // rebuilds the second column's list from the city tree.
                    MethodUtils.select.add(info.get(i));
                    //判断城市分类
                    MethodUtils.show(getcitycategory, infotwo);

                    viewOne.setVisibility(View.VISIBLE);
                    viewTwo.setVisibility(View.GONE);
                    rlv_datatwo.setVisibility(View.VISIBLE);
                    rlv_datatwo.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    rlv_datathree.setVisibility(View.GONE);
                    adaptertwo.notifyDataSetChanged();
                }

            }
        });
        adaptertwo.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // When a second-level entry was already picked, it is removed so the new pick
                // replaces it. For example, [A, B] followed by a tap on C becomes [A, C] rather
                // than [A, B, C].
                if (MethodUtils.select.size() == 2) {
                    MethodUtils.select.remove(1);
                }
                MethodUtils.select.add(infotwo.get(i));
                // Index 0 of the second column commits the first level only. The path becomes [A,
                // first entry] and only A's id is sent, as district1, with district2 and district3
                // emptied.
                if (i == 0) {
                    selecttwo.addAll(MethodUtils.select);
                    infopost.setDistrict1(selecttwo.get(0).getId());
                    infopost.setDistrict2("");
                    infopost.setDistrict3("");
                    fla = true;
                    page = 1;
                    getdata();
                    popupWindow.dismiss();
                    // The header shows the name of the last entry in the path, here the
                    // second-column entry that was tapped.
                    tv_address.setText(MethodUtils.select.get(MethodUtils.select.size() - 1).getName());
                } else {
                    for (TypeName typeName : infotwo) {
                        typeName.setFla(false);
                    }
                    infotwo.get(i).setFla(true);
                    adaptertwo.notifyDataSetChanged();
                    // Any other second-column tap builds the third column, shows the viewTwo
                    // overlay, and greys the first column to mark that column two is now active.
                    MethodUtils.show(getcitycategory, infothree);
                    viewTwo.setVisibility(View.VISIBLE);

                    rlv_dataone.setBackgroundColor(Color.parseColor("#cccccc"));
                    rlv_datathree.setVisibility(View.VISIBLE);
                    adapterthree.notifyDataSetChanged();
                }

            }
        });
        adapterthree.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The third pick completes the path. For example, [A, B] plus C gives selecttwo
                // [A, B, C], whose ids fill district1, district2 and district3 in that order
                // before the reload.
                MethodUtils.select.add(infothree.get(i));
                selecttwo.addAll(MethodUtils.select);
                infopost.setDistrict1(selecttwo.get(0).getId());
                infopost.setDistrict2(selecttwo.get(1).getId());
                infopost.setDistrict3(selecttwo.get(2).getId());
                fla = true;
                page = 1;
                getdata();
                popupWindow.dismiss();
                tv_address.setText(MethodUtils.select.get(MethodUtils.select.size() - 1).getName());

            }
        });
    }

    /*行业筛选*/
    public void industry() {
        // Single-column version of the same popup layout, listing trade options. The chosen option
        // is written to infopost's trade field.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_address,
                null, false);
        SupportMultipleScreensUtil.scale(view);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(view, width, height, true);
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

        View maskView = view.findViewById(R.id.view);
        maskView.getBackground().setAlpha(80);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        final List<TypeName> info = new ArrayList<>();
        // The leading entry has an empty id, so choosing it sends an empty trade value and
        // restores the default header label.
        info.add(new TypeName("不限", ""));
        // Options are rebuilt from gettrade each time the popup opens, with each id turned into a
        // string, so lists replaced by handler take effect the next time the popup opens.
        for (int i = 0; i < gettrade.size(); i++) {
            TypeName typeName = new TypeName();
            typeName.setId("" + gettrade.get(i).getId());
            typeName.setName(gettrade.get(i).getName());
            info.add(typeName);
        }
        RecyclerView rlv_dataone = view.findViewById(R.id.rlv_dataone);
        GridLayoutManager mgr = new GridLayoutManager(mContext, 1);
        mgr.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_dataone.setLayoutManager(mgr);
        final DialogUtileAdapter adapter = new DialogUtileAdapter(mContext, info);
        rlv_dataone.setAdapter(adapter);
        adapter.setOnItemClickListener(new DialogUtileAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The id of the tapped entry is stored before the label changes. Index 0 stores
                // the empty id, which clears this filter.
                infopost.setTrade(info.get(i).getId());
                if (i == 0) {
                    tv_industry.setText("行业");
                } else {
                    tv_industry.setText(info.get(i).getName());
                }
                // Any choice, including the leading one, reloads from page 1 and turns paging back
                // on.
                fla = true;
                page = 1;
                getdata();
                popupWindow.dismiss();
            }
        });
    }

    /*规模筛选*/
    public void category() {
        // Same single-column popup fed from getscale. The choice is written to infopost's scale
        // field.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_address,
                null, false);
        SupportMultipleScreensUtil.scale(view);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(view, width, height, true);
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

        View maskView = view.findViewById(R.id.view);
        maskView.getBackground().setAlpha(80);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        final List<TypeName> info = new ArrayList<>();
        // Leading entry with an empty id, which clears the scale filter when chosen.
        info.add(new TypeName("不限", ""));
        for (int i = 0; i < getscale.size(); i++) {
            TypeName typeName = new TypeName();
            typeName.setId("" + getscale.get(i).getId());
            typeName.setName(getscale.get(i).getName());
            info.add(typeName);
        }
        RecyclerView rlv_dataone = view.findViewById(R.id.rlv_dataone);
        GridLayoutManager mgr = new GridLayoutManager(mContext, 1);
        mgr.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_dataone.setLayoutManager(mgr);
        final DialogUtileAdapter adapter = new DialogUtileAdapter(mContext, info);
        rlv_dataone.setAdapter(adapter);
        adapter.setOnItemClickListener(new DialogUtileAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Writes the scale id. Index 0 writes the empty id and resets the header label.
                infopost.setScale(info.get(i).getId());
                if (i == 0) {
                    tv_category.setText("规模");
                } else {
                    tv_category.setText(info.get(i).getName());
                }
                fla = true;
                page = 1;
                getdata();
                popupWindow.dismiss();
            }
        });
    }

    /*性质筛选*/
    public void nature() {
        // Same single-column popup fed from getnature. The choice is written to infopost's nature
        // field.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_address,
                null, false);
        SupportMultipleScreensUtil.scale(view);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(view, width, height, true);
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

        View maskView = view.findViewById(R.id.view);
        maskView.getBackground().setAlpha(80);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        final List<TypeName> info = new ArrayList<>();
        // Leading entry with an empty id, which clears the nature filter when chosen.
        info.add(new TypeName("不限", ""));
        for (int i = 0; i < getnature.size(); i++) {
            TypeName typeName = new TypeName();
            typeName.setId("" + getnature.get(i).getId());
            typeName.setName(getnature.get(i).getName());
            info.add(typeName);
        }
        RecyclerView rlv_dataone = view.findViewById(R.id.rlv_dataone);
        GridLayoutManager mgr = new GridLayoutManager(mContext, 1);
        mgr.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_dataone.setLayoutManager(mgr);
        final DialogUtileAdapter adapter = new DialogUtileAdapter(mContext, info);
        rlv_dataone.setAdapter(adapter);
        adapter.setOnItemClickListener(new DialogUtileAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Writes the nature id. Index 0 writes the empty id and resets the header label.
                infopost.setNature(info.get(i).getId());
                if (i == 0) {
                    tv_nature.setText("性质");
                } else {
                    tv_nature.setText(info.get(i).getName());
                }
                fla = true;
                page = 1;
                getdata();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Receives the filter-options response sent by select(). A message with what 1 is treated as a
     * reply body, and any other value shows a busy toast.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The body is parsed into Tisp. Only code 200 fills the option lists. Any
                    // other code shows the server's message and leaves the lists as they were.
                    Tisp tisp = JSON.parseObject(msg.obj.toString(), Tisp.class);
                    LogUtils.LOGD("appdev:", "" + tisp.getData());
                    switch (tisp.getCode()) {
                        case 200://查询成功
                            // The data field is itself a JSON string holding four arrays:
                            // citycategory, trade, companyScale and companyNature.
                            JSONObject jsonObject = JSONObject.parseObject(tisp.getData());
                            JSONArray jsonArray = jsonObject.getJSONArray("citycategory");
                            // Each city entry keeps its label, value and children. getcitycategory
                            // is emptied and refilled, as the request runs again each time the
                            // start screen shows this tab; the trade, scale and nature lists below
                            // are replaced outright.
                            getcitycategory.clear();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jsonObjectone = jsonArray.getJSONObject(i);
                                JSONArray jsonArraytwo = jsonObjectone.getJSONArray("children");
                                // Each entry's children array is written back to a string and
                                // parsed as a List<Children>, while label and value are read
                                // directly from the entry.
                                String strtwo = JSON.toJSONString(jsonArraytwo);
                                List<Children> getchildren = JSON.parseObject(strtwo, new TypeReference<List<Children>>() {
                                });
                                Jobcategory jobcategory = new Jobcategory();
                                jobcategory.setChildren(getchildren);
                                jobcategory.setLabel(jsonObjectone.getString("label"));
                                jobcategory.setValue(jsonObjectone.getInteger("value"));
                                getcitycategory.add(jobcategory);
                            }
                            // The trade, scale and nature fields are assigned new list objects
                            // here. The popups read these fields when they are built, so they pick
                            // up the new lists.
                            String strthree = JSON.toJSONString(jsonObject.getJSONArray("trade"));
                            gettrade = JSON.parseObject(strthree, new TypeReference<List<Education>>() {
                            });
                            String strfour = JSON.toJSONString(jsonObject.getJSONArray("companyScale"));
                            getscale = JSON.parseObject(strfour, new TypeReference<List<Education>>() {
                            });
                            String strfive = JSON.toJSONString(jsonObject.getJSONArray("companyNature"));
                            getnature = JSON.parseObject(strfive, new TypeReference<List<Education>>() {
                            });
                            break;
                        default:
                            showToast(tisp.getMessage());
                            break;
                    }
                    break;
                default:
                    Toast.makeText(x.app(), "网络忙", Toast.LENGTH_SHORT).show();
                    break;

            }
            // Returning false marks the message as not consumed by this callback.
            return false;
        }
    });

    public void select() {
        // The type query names the four option groups that handler expects in the reply.
        NetParams net = new NetParams(BaseUrl + "v1_0/home/classify/index?type=" + "citycategory,trade,companyScale,companyNature");
        // The stored token is sent as user-token, with an empty string when none is saved.
        net.addHeader("user-token",sp.getValue("token", ""));
        net.addHeader("platform", "app");
        HttpUtil.TqGetX(handler, net, "UTF-8", 1, -1);
    }


    /**
     * Receives company-list responses from getdata(). Every outcome first closes the loading
     * dialog that getdata() opened.
     */
    private Handler handler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The dialog is cancelled before parsing, so it closes even when the reply is an error
            // code or a failure message.
            getLoadingDialog().cancel();
            switch (msg.what) {
                case 1:
                    Tisp tisp = JSON.parseObject(msg.obj.toString(), Tisp.class);
                    LogUtils.LOGD("appdev:", "" + tisp.getData());
                    switch (tisp.getCode()) {
                        case 200://查询成功
                            // Items are parsed from the data string. A null item list is handled
                            // on both the first-page and later-page branches.
                            SearchEnterpriseGet searchEnterpriseGet = JSON.parseObject(tisp.getData(), SearchEnterpriseGet.class);
                            // Page 1 replaces the list and later pages append. An empty first page
                            // swaps the list for the empty view. loadMoreEnd is not called on
                            // that branch, so fla keeps its value.
                            if (page == 1) {
                                searchlist.clear();
                                if (searchEnterpriseGet.getItems() == null || searchEnterpriseGet.getItems().size() == 0) {
                                    mSwipeRefreshLayout.setVisibility(View.GONE);
                                    ll_datanull.setVisibility(View.VISIBLE);
                                } else {
                                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                                    ll_datanull.setVisibility(View.GONE);
                                    searchlist.addAll(searchEnterpriseGet.getItems());
                                    loadMoreEnd(searchEnterpriseGet.getItems().size(), 10);
                                }
                            } else {
                                // Later pages are appended, and loadMoreEnd decides from their
                                // size whether paging goes on.
                                if (searchEnterpriseGet.getItems() != null) {
                                    searchlist.addAll(searchEnterpriseGet.getItems());
                                    loadMoreEnd(searchEnterpriseGet.getItems().size(), 10);
                                } else {
                                    loadMoreEnd(0, 10);
                                }
                            }
                            break;
                        default:
                            showToast(tisp.getMessage());
                            // A non-200 code shows the server message and ends paging through
                            // loadMoreEnd(0, 10), which also happens when the failing request was
                            // for page 1.
                            loadMoreEnd(0, 10);
                            break;
                    }
                    break;
                default:
                    Toast.makeText(x.app(), "网络忙", Toast.LENGTH_SHORT).show();
                    // Any message other than what 1 shows a busy toast and ends paging the same
                    // way.
                    loadMoreEnd(0, 10);
                    break;

            }
            return false;
        }
    });

    /**
     * Sends one company-list request built from page and infopost. The reply arrives in handler1,
     * which closes the dialog and updates searchlist.
     */
    public void getdata() {
        // Each call opens the loading dialog, and handler1 closes it when the reply comes in.
        getLoadingDialog().showDialog();
        infopost.setPage(page);
        // The page size of 10 here and in the request must equal the 10 passed to loadMoreEnd.
        // Otherwise a full page would be read as the last one, or a short one as not the last.
        infopost.setPagesize(10);
        NetParams net = new NetParams(BaseUrl + "v1_0/home/company/index");
        net.addHeader("user-token",sp.getValue("token", ""));
        net.addHeader("platform", "app");
        // Page, page size, the three district ids, trade, scale, nature and keyword are all sent
        // on every request, so the server always receives the full filter state held in infopost.
        net.addParameter("page",page);
        net.addParameter("pagesize",10);
        net.addParameter("district1",infopost.getDistrict1());
        net.addParameter("district2",infopost.getDistrict2());
        net.addParameter("district3",infopost.getDistrict3());
        net.addParameter("trade",infopost.getTrade());
        net.addParameter("scale",infopost.getScale());
        net.addParameter("nature",infopost.getNature());
        net.addParameter("keyword",infopost.getKeyword());
        HttpUtil.TqGetX(handler1, net, "UTF-8", 1, -1);
    }
}
