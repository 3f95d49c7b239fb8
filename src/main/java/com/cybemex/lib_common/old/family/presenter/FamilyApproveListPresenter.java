/*
 * Drives the family join-request approval screen: it loads applicants page by page, applies
 * approve or ignore actions, and tells the view what to redraw. On attach it registers with
 * EventBus and observes each view intent. Each intent calls FamilyApiManager, and the callback
 * posts its work through UIActuator. There it changes the shared datas list and the optCount
 * counter, then emits render data. Page 0 must load first to reset both, and onDetachView
 * unregisters from EventBus.
 */
package com.cybemex.lib_common.old.family.presenter;

import android.text.TextUtils;

import com.garteria.ToastToolKit;
import com.garteria.UIActuator;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.architecture.RenderPresenter;
import com.cybemex.lib_common.old.family.event.FamilyApproveChangeEvent;
import com.cybemex.lib_common.old.family.event.FamilyEvent;
import com.cybemex.lib_common.old.family.manager.FamilyApiManager;
import com.cybemex.lib_common.old.family.model.FamilyApplicantApiResult;
import com.cybemex.lib_common.old.family.model.FamilyApproveModel;
import com.cybemex.lib_common.old.family.render.FamilyApproveListViewRenderData;
import com.cybemex.lib_common.old.family.view.IFamilyApproveListView;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.old.support.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家族审批列表处理presenter
 */

public class FamilyApproveListPresenter extends RenderPresenter<IFamilyApproveListView, FamilyApproveListViewRenderData> {

    /**
     * All applicants loaded so far, across pages. It is cleared only when page 0 loads. The same
     * instance is handed to LoadPageRenderData, so in-place status changes show once
     * NotifyRefreshDataRenderData is rendered.
     */
    private final List<FamilyApproveModel> datas = new ArrayList<>();

    /**
     * Number of loaded entries still awaiting a decision, which drives
     * BottomOptButtonStatusRenderData. It is reset to 0 on page 0 and after bulk actions, and
     * lowered by one for each single decision or change event.
     */
    private int optCount = 0;

    @Override
    protected void onAttachView(IFamilyApproveListView view) {
        // Lets onEvent receive FamilyApproveChangeEvent; this is paired with the unregister in
        // onDetachView.
        EventBus.getDefault().register(this);
        view.renderIgnoreAllIntent().observe(this, intent -> {
            // Ignore-all is sent to the server first; the local entries change only when the call
            // reports no error.
            FamilyApiManager.RejectAllFamilyApply((s, e) -> {
                // The state changes and renders run inside the posted runnable rather than
                // directly in the network callback.
                UIActuator.post(() -> {
                    if (e == null) {
                        ignoreAll();//设置所有待审核的状态
                        // The refresh comes before the button update because the models in datas
                        // were changed in place. The count drops to 0 because no pending entry is
                        // left.
                        render(new FamilyApproveListViewRenderData.NotifyRefreshDataRenderData());
                        optCount = 0;
                        render(new FamilyApproveListViewRenderData.BottomOptButtonStatusRenderData(optCount));
                    } else {
                        ToastToolKit.showShort(e.getMessage());
                    }
                });
            });
        });

        view.renderApproveAllIntent().observe(this, intent -> {
            //批准所有
            FamilyApiManager.ApproveAllFamilyApply((s, e) -> {
                UIActuator.post(() -> {
                    if (e == null) {
                        approveAll();//设置所有待审核的状态
                        render(new FamilyApproveListViewRenderData.NotifyRefreshDataRenderData());
                        optCount = 0;
                        render(new FamilyApproveListViewRenderData.BottomOptButtonStatusRenderData(optCount));
                        // Only approvals, bulk or single, broadcast FamilyEvent.ApproveEvent to
                        // other subscribers; ignores do not.
                        EventBus.getDefault().post(new FamilyEvent.ApproveEvent());
                    } else {
                        ToastToolKit.showShort(e.getMessage());
                    }
                });
            });
        });

        view.renderItemIgnoreIntent().observe(this, model -> {
            //忽略当前
            FamilyApiManager.IgnoreFamilyApply(model.userId, (s, e) -> {
                UIActuator.post(() -> {
                    if (e == null) {
                        // The intent's model is changed in place: the current user becomes the
                        // operator, and the status becomes "-6", the same value ignoreAll uses.
                        model.approveUserName = GlobalUserState.getGlobalState().getUserName();
                        model.setGroupStatus("-6");
                        render(new FamilyApproveListViewRenderData.NotifyRefreshDataRenderData());
                        // One decision removes one pending entry. For example, 5 pending minus one
                        // ignore renders 4.
                        optCount--;
                        render(new FamilyApproveListViewRenderData.BottomOptButtonStatusRenderData(optCount));
                    } else {
                        ToastToolKit.showShort(e.getMessage());
                    }
                });
            });
        });

        view.renderItemApproveIntent().observe(this, model -> {
            //批准当前
            FamilyApiManager.ApproveFamilyApply(model.userId, (s, e) -> {
                UIActuator.post(() -> {
                    if (e == null) {
                        model.approveUserName = GlobalUserState.getGlobalState().getUserName();
                        // Approval uses status "3", matching approveAll.
                        model.setGroupStatus("3");
                        render(new FamilyApproveListViewRenderData.NotifyRefreshDataRenderData());
                        optCount--;
                        render(new FamilyApproveListViewRenderData.BottomOptButtonStatusRenderData(optCount));

                        EventBus.getDefault().post(new FamilyEvent.ApproveEvent());
                    } else {
                        ToastToolKit.showShort(e.getMessage());
                    }
                });
            });
        });

        view.renderItemClickIntent().observe(this, model -> {
            render(new FamilyApproveListViewRenderData.ItemClickRenderData(model));
        });

        view.renderItemHeadClickIntent().observe(this, s -> {
            render(new FamilyApproveListViewRenderData.ItemHeadClickRenderData(s));
        });

        view.renderLoadPageIntent().observe(this, model -> {
            FamilyApiManager.requestApproveList(model.pageIndex, model.pageLimit, (s, e) -> {
                UIActuator.post(() -> {
                    // Stays true unless a successful response brings no entries, so a failed
                    // request still allows another load attempt.
                    boolean canLoadMore = true;
                    if (e == null) {
                        // Page 0 is a fresh load, so the old list and count are dropped before the
                        // new entries are appended.
                        if (model.pageIndex == 0) {
                            optCount = 0;//重置未操作数量
                            datas.clear();
                        }
                        FamilyApplicantApiResult applicantApiResult = GsonHelper.getGson().fromJson(s, FamilyApplicantApiResult.class);
                        // A null result, null datas or empty page all end paging.
                        if (applicantApiResult != null && applicantApiResult.datas != null && applicantApiResult.datas.size() > 0) {
                            for (UserInfoResult result : applicantApiResult.datas) {
                                FamilyApproveModel approveModel = new FamilyApproveModel();
                                approveModel.userId = result.id;
                                approveModel.userIcon = result.image;
                                approveModel.userName = result.name;
                                if (result.avatar_box != null) {
                                    approveModel.userAvatar = result.avatar_box.avatar_box_type;
                                }
                                approveModel.vipInfo = result.vipInfo;
                                approveModel.familyName = applicantApiResult.group_name;//家族名
                                // An empty join_reason is replaced by the default reason string
                                // resource.
                                approveModel.approveReason = TextUtils.isEmpty(result.join_reason) ? MessageUtils.getString(R.string.string_family_apply_in_reason_default) : result.join_reason;
                                approveModel.approveUserName = result.oper_user_name;
                                approveModel.setGroupStatus(result.group_status);
                                // Pending entries are counted as they are appended. For example, 3
                                // pending on page 0 plus 2 on page 1 gives optCount 5.
                                if (approveModel.isOptStatus()) {
                                    optCount++;
                                }
                                datas.add(approveModel);
                            }
                        } else {
                            canLoadMore = false;
                        }
                    } else {
                        // On failure the page index in the intent's model is stepped back, so the
                        // next request asks for the same page again. Page 0 is not decremented.
                        if (model.pageIndex > 0) {
                            model.pageIndex--;
                        }
                        ToastToolKit.showShort(e.getMessage());
                    }

                    // Both outcomes render the whole accumulated list and the current count, so
                    // after an error the view gets the earlier data back.
                    render(new FamilyApproveListViewRenderData.LoadPageRenderData(datas, canLoadMore));
                    render(new FamilyApproveListViewRenderData.BottomOptButtonStatusRenderData(optCount));
                });
            });
        });
    }

    /**
     * 忽略所有的
     */
    private void ignoreAll() {
        // Only entries whose isOptStatus() is true are changed; entries already decided keep their
        // operator and status.
        for (FamilyApproveModel model : datas) {
            if (model.isOptStatus()) {
                model.approveUserName = GlobalUserState.getGlobalState().getUserName();
                model.setGroupStatus("-6");
            }
        }
    }

    /**
     * 通过所有的
     */
    private void approveAll() {
        for (FamilyApproveModel model : datas) {
            if (model.isOptStatus()) {
                model.approveUserName = GlobalUserState.getGlobalState().getUserName();
                model.setGroupStatus("3");
            }
        }
    }

    /**
     * A decision made elsewhere arrives as FamilyApproveChangeEvent. It is delivered on the main
     * thread, and it refreshes the list and lowers the pending count by one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FamilyApproveChangeEvent event) {
        render(new FamilyApproveListViewRenderData.NotifyRefreshDataRenderData());
        optCount--;
        render(new FamilyApproveListViewRenderData.BottomOptButtonStatusRenderData(optCount));

    }

    @Override
    protected void onDetachView(IFamilyApproveListView view) {
        EventBus.getDefault().unregister(this);
    }
}
