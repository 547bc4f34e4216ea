/*
 * Shows a paged, pull-to-refresh list of ManListBean rows fetched from the MAN_LIST endpoint, plus
 * a full-screen greeting dialog for picking, adding, buying, deleting and sending greeting
 * templates. Every request posts a single form field named param that holds the JSON of a small
 * map, and every reply handler treats m_istatus == 1 as success. The list path runs
 * onContentAdded, then initRecycler, then getCallList, and the refresh and load-more listeners
 * share mCurrentPage and listBeans. The greeting path starts at loadGreetTemplate, which builds
 * the dialog through showGreetDialog when none is showing and then fills it from the CallBean kept
 * in bean. The dialog view fields, bean, dialogid and beanArrayList are shared by all later
 * handlers, so showGreetDialog must run before any of them; on success, add and send close the
 * dialog, delete rebuilds it, and buy goes on to add.
 */
package com.velnofen.chengyue.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.adapter.DialogCallAdapter;
import com.velnofen.chengyue.adapter.ManListRecyclerAdapter;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.CallBean;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.business.home.bean.ManListBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.AuthNavigator;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.CustomerServiceHelper;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.recycle.SwipeItemLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.utils.keyboard.utils.EmoticonsKeyboardUtils;

import okhttp3.Call;

/**
 * Subclass of BaseActivity that supplies its layout through getContentView and does all setup in
 * onContentAdded; mContext, inflate, needHeader and getCurrentUserId are inherited from
 * BaseActivity.
 */
public class ManListActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Last page number shown; it starts at 1 because the first load asks for page 1, and it
     * advances only after a load-more reply with non-null data. Example: at 2, load-more requests
     * page 3; success sets it to 3, while a failed reply leaves 2 so the next swipe requests page
     * 3 again.
     */
    private int mCurrentPage = 1;
    /**
     * Rows behind the adapter: replaced on refresh, appended on load-more, and passed to
     * mAdapter.loadData after each change.
     */
    private List<ManListBean> listBeans = new ArrayList<>();

    /**
     * Created in initRecycler, which has to run before the first getCallList reply is handled.
     */
    private ManListRecyclerAdapter mAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_man_list);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        // initRecycler must come before getCallList, because the reply handler uses mAdapter and
        // the listeners it registers.
        initRecycler();
        // The first load uses the refresh path for page 1 and passes the layout field itself,
        // since no refresh gesture has supplied a layout yet.
        getCallList(mRefreshLayout, true, 1);

        findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens the greeting dialog and fills it with the user's own templates, or
                // with the default one.
                loadGreetTemplate(0);
            }
        });
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Posts userId and page as the JSON param field; isRefresh decides whether the reply replaces
     * or extends listBeans and which finish call stops the layout's indicator.
     */
    private void getCallList(final RefreshLayout refreshLayout, final boolean isRefresh, final int page) {

        Map<String, String> params = new HashMap<>();
        // The list takes the user id from getCurrentUserId, while every greeting request reads
        // t_id from AppManager's user info.
        params.put("userId", getCurrentUserId());
        params.put("page", String.valueOf(page));

        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.MAN_LIST)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseResponse<PageBean<ManListBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<ManListBean>> o, int i) {
                        handleResponse(o, i);
                    }

                    public void handleResponse(BaseResponse<PageBean<ManListBean>> response, int id) {
                        // A reply that arrives after the activity began finishing is dropped
                        // without touching any view.
                        if (isFinishing()) {
                            return;
                        }
                        // A failure ends on the same layout call as the matching success path: finishRefresh()
                        // for a refresh, finishLoadMore() for a load-more.
                        if (response == null || response.m_istatus != 1) {
                            ToastUtils.showToastResource(getApplicationContext(), R.string.system_error);
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }

                            return;
                        }

                        // The page wrapper can be null even when the status is 1; that case gets
                        // the same error toast as a failed status.
                        PageBean<ManListBean> contentBeans = response.m_object;

                        if (contentBeans == null) {
                            ToastUtils.showToastResource(getApplicationContext(), R.string.system_error);
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            return;
                        }

                        List<ManListBean> contentBeanData = contentBeans.data;

                        // A null data list ends quietly, with no toast, unlike the two checks
                        // above.
                        if (contentBeanData == null) {
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            return;
                        }

                        int length = contentBeanData.size();

                        if (isRefresh) {
                            // A refresh resets paging to 1, whatever page was loaded before.
                            mCurrentPage = 1;

                            listBeans.clear();
                            listBeans.addAll(contentBeanData);
                            mAdapter.loadData(listBeans);

                            // An empty result turns pull-to-refresh off and a non-empty one turns
                            // it back on.
                            if (listBeans.size() > 0) {
                                mRefreshLayout.setEnableRefresh(true);
                            } else {
                                mRefreshLayout.setEnableRefresh(false);
                            }
                            refreshLayout.finishRefresh();
                            // 10 rows is treated as a full page. With 10 or more rows the refresh
                            // path also calls setEnableLoadMore(true) and the load-more path calls finishLoadMore(). A shorter
                            // page, say 7 rows, skips those calls and ends on finishLoadMoreWithNoMoreData() below.
                            if (length >= 10) {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            // Paging advances only here, after rows have arrived, so mCurrentPage
                            // follows the last page actually added to the list.
                            mCurrentPage += 1;
                            listBeans.addAll(contentBeanData);
                            mAdapter.loadData(listBeans);
                            if (length >= 10) {
                                refreshLayout.finishLoadMore();
                            }
                        }

                        if (length < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });

    }

    private void initRecycler() {
        // Both listeners go through getCallList: refresh always asks for page 1, and load-more
        // asks for the page after mCurrentPage.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCallList(refreshLayout, true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                int currentPage = mCurrentPage;

                getCallList(refreshLayout, false, currentPage + 1);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(linearLayoutManager);
        // The adapter receives its rows later, through loadData in the getCallList reply, not at
        // construction.
        mAdapter = new ManListRecyclerAdapter(this);


        // Registers SwipeItemLayout's item touch listener so it sees row touches before the list
        // handles them.
        mContentRv.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        mContentRv.setAdapter(mAdapter);
    }

    /**
     * Current greeting dialog; it stays null until the first successful loadGreetTemplate reply
     * builds it.
     */
    Dialog mGreetDialog;
    EditText editText;
    LinearLayout add_template_ll;
    TextView greet_ps;
    TextView submit_tv;
    LinearLayout refresh_ll;
    TextView count_tv2;
    /**
     * CallBean from the latest successful loadGreetTemplate reply; submit reads its t_id,
     * isBuyTemp and consumeMoney.
     */
    CallBean bean;
    RecyclerView dialog_recycler;
    DialogCallAdapter dialogCallAdapter;
    /**
     * Id of the chosen own template as a string; null makes the send button fall back to
     * bean.t_id.
     */
    String dialogid;
    /**
     * Spinner on the refresh button; refresh_ll starts its rotation and the type 1 reply clears
     * it.
     */
    ImageView img_loading_circle;

    /**
     * Builds and shows a new full-screen greeting dialog. It reassigns every dialog view field, so
     * the handlers in loadGreetTemplate act on the dialog built most recently.
     */
    private void showGreetDialog() {
        // The rotation is loaded once per dialog and captured by the refresh click handler below.
        final Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_round_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        mGreetDialog = new Dialog(mContext, R.style.HelpDialog);
        RelativeLayout main = (RelativeLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_greet, null);
        //设置对话框内容view
        mGreetDialog.setContentView(main);
        editText = mGreetDialog.findViewById(R.id.t_centent);
        add_template_ll = mGreetDialog.findViewById(R.id.add_template_ll);
        greet_ps = mGreetDialog.findViewById(R.id.greet_ps);
        submit_tv = mGreetDialog.findViewById(R.id.submit_tv);
        refresh_ll = mGreetDialog.findViewById(R.id.refresh_ll);
        count_tv2 = mGreetDialog.findViewById(R.id.count_tv2);
        dialog_recycler = mGreetDialog.findViewById(R.id.dialog_recycler);
        img_loading_circle = mGreetDialog.findViewById(R.id.img_loading_circle);

        // Horizontal row of the user's own templates, filled from beanArrayList by
        // loadGreetTemplate(0).
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dialog_recycler.setLayoutManager(manager);
        dialogCallAdapter = new DialogCallAdapter(this);
        dialog_recycler.setAdapter(dialogCallAdapter);
        dialog_recycler.setNestedScrollingEnabled(false);
        dialogCallAdapter.setOnItemClickListener(new DialogCallAdapter.OnDialogItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Walks every template so the clicked one is the only one left selected; its text
                // goes into the edit box and its id into dialogid for the next send. Example:
                // clicking position 1 of three clears items 0 and 2 and sets dialogid to item 1's
                // t_id.
                for (int i = 0; i < beanArrayList.size(); i++) {
                    if (i == position) {
                        CallBean.ListBean listBean = beanArrayList.get(i);
                        listBean.isSelected = true;
                        editText.setText(listBean.t_centent);
                        dialogid = listBean.t_id + "";
                    } else {
                        beanArrayList.get(i).isSelected = false;
                    }
                }
            }
        });
        dialogCallAdapter.setOnItemLongClickListener(new DialogCallAdapter.OnDialogItemLongClickListener() {
            @Override
            public void onItemLongClick(CallBean.ListBean bean, View view) {
                // A long press opens a small delete popup anchored on the pressed item instead of
                // selecting it.
                showDeletePopup(bean, view);
            }
        });
        mGreetDialog.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissGreetDialog();
            }
        });
        mGreetDialog.findViewById(R.id.refresh_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operatingAnim != null) {
                    // The spinner runs until loadGreetTemplate(1) clears it one second after its reply
                    // arrives.
                    img_loading_circle.startAnimation(operatingAnim);
                }
                // Type 1 keeps the dialog that is showing and only replaces the default text.
                loadGreetTemplate(1);
            }
        });
        add_template_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the dialog into add mode: the edit box is cleared and enabled, the hint
                // and counter appear, and the refresh button and template row are hidden. A
                // visible count_tv2 is what submit_tv later reads as add mode.
                add_template_ll.setVisibility(View.GONE);
                editText.setText("");
                editText.setEnabled(true);
                EmoticonsKeyboardUtils.openSoftKeyboard(editText);
                greet_ps.setVisibility(View.VISIBLE);
                submit_tv.setText("保存");
                refresh_ll.setVisibility(View.GONE);
                count_tv2.setVisibility(View.VISIBLE);
                dialog_recycler.setVisibility(View.GONE);
            }
        });
        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter's visibility picks the mode: hidden means send, visible means save a
                // new template.
                if (count_tv2.getVisibility() == View.GONE) {
                    if (dialogid == null) {
                        // With no own template chosen, the send uses the id of the default
                        // template held in bean.
                        sendGreet(bean.t_id+"");
                    } else {
                        sendGreet(dialogid);
                    }

                } else {
                    // isBuyTemp 0 saves straight away; any other value first asks the user to
                    // confirm paying bean.consumeMoney through showAlerta.
                    if (bean.isBuyTemp == 0) {
                        addTemplate(editText.getText().toString());
                    } else {
                        showAlerta(bean);
                    }
                }

            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the characters used against the 40 limit; for example, 12 characters show
                // as 12/40.
                count_tv2.setText(s.length() + "/" + 40);
            }
        });
        // The length filter uses the same 40 as the counter, so the edit box is capped at the
        // number the counter shows.
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(40)
        });

        // Colours and links the last four characters of greet_ps's layout text. For example, a
        // 20-character text gets both spans over 16 to 20; the text needs at least four
        // characters, or the start index goes negative.
        SpannableString spannableString = new SpannableString(greet_ps.getText().toString());
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0084FF")), greet_ps.length() - 4, greet_ps.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //点击事件
                CustomerServiceHelper.open(ManListActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };
        spannableString.setSpan(clickableSpan, greet_ps.length() - 4, greet_ps.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        greet_ps.setMovementMethod(LinkMovementMethod.getInstance());
        greet_ps.setText(spannableString);
        // Full-screen window with a transparent background, so only the layout's own views show.
        Window window = mGreetDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps do not close it; it closes through close_iv, the add and
        // send replies, or the delete reload.
        mGreetDialog.setCancelable(false);
        mGreetDialog.setCanceledOnTouchOutside(false);
        mGreetDialog.show();
    }

    private void dismissGreetDialog() {
        // Hides the keyboard before dismissing, using the same editText; showGreetDialog must have
        // set both fields first.
        EmoticonsKeyboardUtils.closeSoftKeyboard(editText);
        mGreetDialog.dismiss();
    }

    /**
     * Type 0 fills the dialog from the reply's templates, and type 1 only swaps in a new default
     * text for the refresh button. With either type, the first successful reply builds the dialog
     * if none is showing.
     */
    private void loadGreetTemplate(final int type) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils
                .post()
                .url(SplashActivity.SERVERs + ApiUrls.GREET_TEMPLATE)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseResponse<CallBean>>() {
                    @Override
                    public void onResponse(BaseResponse<CallBean> o, int i) {
                        handleResponse(o, i);
                    }

                    public void handleResponse(BaseResponse<CallBean> response, int i) {
                        if (isFinishing()) {
                            return;
                        }
                        // A null reply ends with no message; only a status other than 1, or a
                        // transport error through onError, shows one.
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                bean = response.m_object;
                                // A dialog that exists but was dismissed is replaced here, so
                                // every reopen starts from freshly bound views.
                                if ((mGreetDialog == null || !mGreetDialog.isShowing())) {
                                    showGreetDialog();
                                }
                                if (type == 1) {
                                    // refresh_ll is GONE in add mode, so a refresh reply that
                                    // arrives after the user has started writing leaves the typed
                                    // text alone. Otherwise the spinner keeps turning for one more
                                    // second, then dialogid is cleared so send uses the new
                                    // bean.t_id.
                                    if (mGreetDialog != null && refresh_ll.getVisibility() != View.GONE) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialogid = null;
                                                img_loading_circle.clearAnimation();
                                                editText.setText(bean.t_centent);
                                            }
                                        }, 1000);
                                    }

                                } else {
                                    // isSelfTemp 1 means the user has own templates: the list is
                                    // replaced, the first one is preselected and shown read-only,
                                    // and its id becomes dialogid. selfTemplateList must be
                                    // non-empty here, since get(0) is read unconditionally.
                                    if (bean.isSelfTemp == 1) {
                                        if (beanArrayList.size() > 0) {
                                            beanArrayList.clear();
                                        }
                                        bean.selfTemplateList.get(0).isSelected = true;
                                        beanArrayList.addAll(bean.selfTemplateList);
                                        dialogCallAdapter.loadData(beanArrayList);

                                        if (mGreetDialog != null) {
                                            editText.setText(bean.selfTemplateList.get(0).t_centent);
                                            dialogid = bean.selfTemplateList.get(0).t_id + "";
                                            editText.setEnabled(false);
                                            dialog_recycler.setVisibility(View.VISIBLE);
                                        }

                                    } else {
                                        // Without own templates, the default text is shown
                                        // read-only and the refresh button is offered; dialogid is
                                        // cleared so send uses bean.t_id.
                                        dialogid = null;
                                        if (mGreetDialog != null) {
                                            refresh_ll.setVisibility(View.VISIBLE);
                                            editText.setText(bean.t_centent);
                                            editText.setEnabled(false);
                                        }
                                    }

                                }

                            } else {
                                ToastUtils.showToastResource(mContext, R.string.system_error);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.showToastResource(mContext, R.string.system_error);
                    }
                });
    }

    private void addTemplate(String content) {
        // Empty text is rejected locally with a prompt, and no request is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(mContext, "请输入内容");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        params.put("content", content);
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.ADD_GREET_TEMPLATE)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse o, int i) {
                        handleResponse(o, i);
                    }

                    public void handleResponse(BaseResponse response, int i) {
                        if (response != null && response.m_istatus == 1) {
                            String m_strMessage = response.m_strMessage;
                            // Success closes the dialog one second after the toast, and failure
                            // closes it at once.
                            ToastUtils.showToast(mContext, "保存成功，等待审核");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissGreetDialog();
                                }
                            }, 1000);
                        } else {

                            dismissGreetDialog();
                            ToastUtils.showToast(mContext, "保存失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        super.onError(call, e, i);
                        ToastUtils.showToastResource(mContext, R.string.system_error);
                    }
                });

    }

    /**
     * Own templates shown in the dialog row; loadGreetTemplate(0) refills it, and the item click
     * handler changes its isSelected flags in place.
     */
    List<CallBean.ListBean> beanArrayList = new ArrayList<>();

    private void showDeletePopup(final CallBean.ListBean bean, View v) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_complain_layout,
                null, false);

        // 79 by 56 dp popup; the final true makes it focusable.
        final PopupWindow popupWindow = new PopupWindow(contentView, DensityUtil3.dp2px(mContext, 79), DensityUtil3.dp2px(mContext,
                56), true);

        TextView textView = contentView.findViewById(R.id.complain_tv);

        textView.setText("删除");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion goes through a confirmation dialog first, and the popup closes as that
                // dialog opens.
                showAlert(bean);
                popupWindow.dismiss();
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Offsets are raw pixels, so the popup sits 10 px right of and 40 px above the anchor's
        // bottom-left corner.
        popupWindow.showAsDropDown(v, 10, -40);
    }

    private void delTemplate(final CallBean.ListBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        // Only the user id and the template's t_id are posted.
        params.put("t_id", bean.t_id + "");
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.DEL_GREET_TEMPLATE)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse o, int i) {
                        handleResponse(o, i);
                    }

                    public void handleResponse(BaseResponse response, int i) {
                        if (response != null && response.m_istatus == 1) {
                            String m_strMessage = response.m_strMessage;
                            ToastUtils.showToast(mContext, m_strMessage);
                            // The greeting dialog is closed first so that loadGreetTemplate(0) finds none
                            // showing and builds a fresh one with the updated list.
                            mGreetDialog.dismiss();
                            loadGreetTemplate(0);
                        } else {
                            ToastUtils.showToast(mContext, "删除失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        super.onError(call, e, i);
                        ToastUtils.showToastResource(mContext, R.string.system_error);
                    }
                });
    }

    /**
     * Confirmation for deleting one own template, naming it by its title; ok starts delTemplate
     * and closes the alert without waiting for the reply.
     */
    private void showAlert(final CallBean.ListBean bean) {
        //Dialog的style

        final Dialog alert = new Dialog(this, R.style.HelpDialog);
        RelativeLayout main = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_isok_no, null);
        //设置对话框内容view
        alert.setContentView(main);
        TextView textView = alert.findViewById(R.id.content_tv);
        textView.setText("是否删除" + bean.title);
        alert.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delTemplate(bean);
                alert.dismiss();
            }
        });
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * Reuses the yes/no layout as a purchase prompt: ok is swapped for ok1, the title is shown,
     * and bean.consumeMoney is given as the price. ok1 starts buyTemplate and closes this alert
     * straight away.
     */
    private void showAlerta(final CallBean bean) {
        //Dialog的style
        final Dialog alert = new Dialog(this, R.style.HelpDialog);
        RelativeLayout main = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_isok_no, null);
        //设置对话框内容view
        alert.setContentView(main);
        TextView content_tv = alert.findViewById(R.id.content_tv);
        TextView title = alert.findViewById(R.id.title);
        title.setText("创建模板");
        content_tv.setText("是否花费" + bean.consumeMoney + "橙汁购买并创建模板");
        TextView ok = alert.findViewById(R.id.ok);
        TextView ok1 = alert.findViewById(R.id.ok1);
        TextView no = alert.findViewById(R.id.no);
        ok.setVisibility(View.GONE);
        ok1.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        no.setText("不要了");
        alert.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.findViewById(R.id.ok1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyTemplate(alert);
                alert.dismiss();
            }
        });
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * Buys the right to add a template. Status 1 goes straight on to addTemplate with the text
     * still in the edit box, -1 opens AuthNavigator.openGoldNotEnough, and any other reply reports
     * failure; the greeting dialog stays open in the last two cases.
     */
    public void buyTemplate(final Dialog parentDialog) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);

        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.BUY_GREET_TEMPLATE)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse o, int i) {
                        handleResponse(o, i);
                    }

                    public void handleResponse(BaseResponse response, int i) {
                        if (response != null && response.m_istatus == 1) {
                            String m_strMessage = response.m_strMessage;
                            ToastUtils.showToast(mContext, m_strMessage);
                            addTemplate(editText.getText().toString());
                        } else if (response != null && response.m_istatus == -1) {
                            parentDialog.dismiss();
                            AuthNavigator.openGoldNotEnough(ManListActivity.this);
                        } else {
                            parentDialog.dismiss();
                            ToastUtils.showToast(mContext, "购买失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        super.onError(call, e, i);
                        ToastUtils.showToastResource(mContext, R.string.system_error);
                    }
                });
    }

    /**
     * Sends the greeting with type fixed at 1 and the given template id. Success closes the
     * dialog; a refusal shows the server's message and leaves the dialog open, so another template
     * can be picked.
     */
    public void sendGreet(String templateId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        params.put("type", "1");
        params.put("t_id", "" + templateId);

        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.SEND_GREET)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse o, int i) {
                        handleResponse(o, i);
                    }

                    public void handleResponse(BaseResponse response, int i) {
                        if (response != null && response.m_istatus == 1) {
                            String m_strMessage = response.m_strMessage;
                            ToastUtils.showToast(mContext, m_strMessage);
                            dismissGreetDialog();
                        } else if (response != null) {
                            ToastUtils.showToast(mContext, response.m_strMessage);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        super.onError(call, e, i);
                        ToastUtils.showToast(mContext, getString(R.string.system_error));
                    }
                });
    }
}
