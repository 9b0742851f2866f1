/*
 * Fragment that shows the room's assistants in a RecyclerView and keeps the list current from room
 * events. initData registers an IRoomAssistant callback with CallbackManager and creates the
 * ClassmateAdapter. Each event is forwarded to the adapter, with the UI work posted through
 * ThreadUtils so that views are touched only on the main thread, whatever thread the callback runs
 * on. The adapter holds the only copy of the list, and getAssistantList reads it back. The no-data
 * view keeps its layout state until users arrive, and this fragment only ever hides it.
 */
package com.dorletro.platformSaas.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.adapter.ClassmateAdapter;
import com.dorletro.platformSaas.utils.ClassmateListSortUtils;
import com.dorletro.platformSaas.widget.NoDataTextView;
import com.dorletro.platformsdk.Interface.IRoomAssistant;
import com.dorletro.platformsdk.enums.IdentityEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.model.ClassmateModel;
import com.syvaNo.base.BaseFragment;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.util.ThreadUtils;

import java.util.List;

public class AssistantFragment extends BaseFragment {
    private RecyclerView rv_assistant;
    private NoDataTextView tv_no_data;
    private ClassmateAdapter mClassmateAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_assistant_saas;
    }

    @Override
    protected BasePresenter initViews() {
        rv_assistant = (RecyclerView) root.findViewById(R.id.rv_assistant);
        tv_no_data = (NoDataTextView) root.findViewById(R.id.tv_no_data);

        // A zero change duration makes per-user state updates (hand-up, mic, camera and so on)
        // redraw in place instead of running the default change animation.
        rv_assistant.getItemAnimator().setChangeDuration(0);
        rv_assistant.setLayoutManager(new LinearLayoutManager(getActivity()));

        // This fragment uses no presenter.
        return null;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        // The callback field is initialised with the fragment, so it already exists when it is
        // registered here. The adapter that the callbacks write to is created on the next line.
        CallbackManager.getInstance().setCallback(roomAssistant);
        mClassmateAdapter = new ClassmateAdapter(getContext(), null);
        rv_assistant.setAdapter(mClassmateAdapter);
    }

    /**
     * Bridges room events to the adapter. Every handler except getAssistantList posts its adapter
     * call to the main thread.
     */
    private IRoomAssistant roomAssistant = new IRoomAssistant() {
        @Override
        public void onInitAllUser(List<ClassmateModel> datas) {
            // Sorting runs on the calling thread, and only the finished list is posted.
            List<ClassmateModel> classmateModels = ClassmateListSortUtils.sortOneIdentity(datas);
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mClassmateAdapter.setData(classmateModels);

                    // A null or empty result leaves the no-data view as it was.
                    if (classmateModels != null && classmateModels.size() > 0) {
                        tv_no_data.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(tv_no_data, View.GONE);
                    }
                }
            });
        }

        @Override
        public void onAddUser(ClassmateModel model) {
            if (model != null) {
                // Users of any other identity are ignored.
                if (IdentityEnum.ASSISTANT == model.identity) {
                    // Posted to the main thread together with the visibility change below.
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            mClassmateAdapter.onAddUser(model);
                            tv_no_data.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tv_no_data, View.GONE);
                        }
                    });
                }
            }

        }

        @Override
        public void onRemoveUser(String userId) {
            if (CallbackManager.getInstance().roomSDKManage != null && CallbackManager.getInstance().roomSDKManage.getBizUtils() != null && CallbackManager.getInstance().roomSDKManage.getBizUtils().allClassmateMap != null) {
                // The identity is looked up in the SDK's shared classmate map at call time. An id
                // that is not in the map, or a missing manager, utils object or map, causes the
                // event to be ignored.
                ClassmateModel model = CallbackManager.getInstance().roomSDKManage.getBizUtils().allClassmateMap.get(userId);
                if (model != null) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter receives both the id and the identity read from the map.
                            mClassmateAdapter.onRemoveUser(userId, model.identity);
                        }
                    });

                }

            }
        }

        @Override
        public void onHandup(String fromId, boolean isHandup) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The hand-up, mic, draw, camera, up and discuss events all follow this
                    // pattern: the user id and flag go unchanged to the matching adapter method on
                    // the main thread.
                    mClassmateAdapter.onHandup(fromId, isHandup);
                }
            });
        }

        @Override
        public void onMic(String fromId, boolean isMic) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mClassmateAdapter.onMic(fromId, isMic);
                }
            });

        }

        @Override
        public void onDraw(String fromId, boolean isDraw) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mClassmateAdapter.onDraw(fromId, isDraw);
                }
            });

        }

        @Override
        public void onCamera(String fromId, boolean isCamera) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mClassmateAdapter.onCamera(fromId, isCamera);
                }
            });

        }

        @Override
        public void onUp(String fromId, boolean isUp) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mClassmateAdapter.onUp(fromId, isUp);
                }
            });
        }

        @Override
        public void onDiscuss(String fromId, boolean isDiscuss) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mClassmateAdapter.onDiscuss(fromId, isDiscuss);
                }
            });
        }

        @Override
        public List<ClassmateModel> getAssistantList() {
            // Runs on the caller's thread without posting and returns whatever the adapter holds
            // at that moment.
            return mClassmateAdapter.getAllData();
        }
    };

}
