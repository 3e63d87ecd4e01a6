/*
 * Shows a paged knowledge list under a two-image banner header, with pull-to-refresh and load-more
 * from BGARefreshLayout. getKnowledgeList fetches pages using displayTime as a cursor: the first
 * request sends null, and each non-empty page stores its last item's displayTime for the next one.
 * learnEnd marks whether a request is running and isMore whether more may exist; load-more fires
 * only when both allow it. A refresh resets the cursor, clears the adapter and fetches again. Each
 * new request cancels the previous subscription, and onDestroy cancels the last one.
 */
package com.bf.at.mjb.business.home.frag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bf.at.R;
import com.bf.at.adapter.WorldWideAdapter;
import com.bf.at.business.market.api.JeApi;
import com.bf.at.business.market.bean.HttpResult;
import com.bf.at.business.market.bean.KnowledgeList;
import com.bf.at.business.market.util.NetReqObserver;
import com.bf.at.business.market.util.RetrofitUtil;
import com.bf.at.business.market.util.ServerUtil;
import com.bf.at.mjb.activity.ImageActivity;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.Arrays;
import java.util.List;

import rx.Subscription;

public class HomeFrag extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
  @BindView(R.id.mRecyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.ll_nodata)
  LinearLayout ll_nodata;
  @BindView(R.id.mfreshLayout)
  BGARefreshLayout mReftrshLayout;
  @BindView(R.id.pb)
  LinearLayout pb;

  BGANormalRefreshViewHolder refreshViewHolder;

  private LinearLayoutManager mManager;
  private Context mContext;
  /**
   * Holds the in-flight request. Each getKnowledgeList call unsubscribes and replaces it, and
   * onDestroy cancels it.
   */
  private Subscription subscriptionRefreshWorldWide = null;
  private HeaderAndFooterWrapper mHeaderAndFooterWrapper;

  private String displayTime = null;    //标记记录
  private boolean isMore = true;    //标记还有更多数据
  private boolean learnEnd = true;    //标记是否请求玩本次
  private WorldWideAdapter worldWideAdapter;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.aty_checkcontrol, null);
    ButterKnife.bind(this, view);
    mContext = getActivity();
    initRefreshLayout();
    mManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    worldWideAdapter = new WorldWideAdapter(mContext);
    mRecyclerView.setLayoutManager(mManager);
    //==============轮播图==============
    mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(worldWideAdapter);
    View header = View.inflate(mContext, R.layout.item_header, null);
    Banner banner = header.findViewById(R.id.banner);
    banner.setImageLoader(new GlideImageLoader());
    banner.setImages(Arrays.asList(images));
    // position is the index of the clicked banner image and is passed to ImageActivity as
    // activity_image.
    banner.setOnBannerListener(new OnBannerListener() {
      @Override
      public void OnBannerClick(int position) {
        Intent intent = new Intent(mContext, ImageActivity.class);
        intent.putExtra("activity_image", position);
        startActivity(intent);
      }
    });
    banner.start();
    mHeaderAndFooterWrapper.addHeaderView(header);
    mRecyclerView.setAdapter(mHeaderAndFooterWrapper);

    // Fires the first page request while displayTime is still null.
    initData();
    return view;
  }

  /**
   * Resource ids the banner loads through GlideImageLoader. As an instance field initializer, this
   * is set at construction, before onCreateView reads it.
   */
  private Integer[] images = {
    R.mipmap.k1, R.mipmap.k2
  };

  protected void initData() {
    getKnowledgeList();
  }

  private void initRefreshLayout() {
    mReftrshLayout.setDelegate(this);
    refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
    mReftrshLayout.setRefreshViewHolder(refreshViewHolder);
  }

  //==============获取知识列表 请求相关==============
  private void getKnowledgeList() {
    // Cleared before the request and set again in both callbacks, so load-more is refused while
    // this request is pending.
    learnEnd = false;
    // Cancelling the previous subscription keeps an older page from arriving after a newer
    // request, e.g. a refresh during a load-more.
    if (subscriptionRefreshWorldWide != null) {
      subscriptionRefreshWorldWide.unsubscribe();
    }
    // displayTime goes out as the only parameter: null on the first page or after a refresh.
    subscriptionRefreshWorldWide = RetrofitUtil.newObserver(
      JeApi.Wrapper.getKnowledgeList(ServerUtil.getTreeMapObject(mContext,
        new String[]{"displayTime"},
        new Object[]{displayTime})),
      new NetReqObserver<HttpResult<List<KnowledgeList>>>() {
        @Override
        public void onSuccess(HttpResult<List<KnowledgeList>> listHttpResult) {
          // A response with any non-200 code is turned into an Error carrying its message and
          // handled by _onError.
          if (listHttpResult.getCode() == 200) {
            pb.setVisibility(View.INVISIBLE);
            ll_nodata.setVisibility(View.GONE);
            mReftrshLayout.endRefreshing();
            mReftrshLayout.endLoadingMore();
            learnEnd = true;
            // An empty or null page ends paging: isMore turns false, and load-more returns false
            // until a refresh. A non-empty page moves the cursor and appends its items, e.g. items
            // ending with displayTime T make the next request send T.
            if (listHttpResult.getData() == null || listHttpResult.getData().size() == 0) {
              isMore = false;
            } else {
              isMore = true;
              displayTime = listHttpResult.getData().get(listHttpResult.getData().size() - 1).getDisplayTime();
              worldWideAdapter.addDataList(listHttpResult.getData());
            }
          } else {
            _onError(new Error(listHttpResult.getMsg()));
          }
        }

        @Override
        public void _onError(Throwable e) {
          super._onError(e);
          mReftrshLayout.endRefreshing();
          mReftrshLayout.endLoadingMore();
          learnEnd = true;
          // Any failure shows the no-data view and a toast with the message, and leaves already
          // loaded items in the adapter.
          ll_nodata.setVisibility(View.VISIBLE);
          pb.setVisibility(View.INVISIBLE);
          Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
      });
  }

  //==============清空知识列表 请求相关==============
  private void clearKnowledgeList() {
    // Clears only when the adapter reports data, relying on DataListIsNull for the empty case.
    if (!worldWideAdapter.DataListIsNull()) {
      worldWideAdapter.clearDataList();
    }
  }

  /**
   * Banner image loader: path is one of the Integer resource ids from images, which Glide loads
   * into the banner's ImageView.
   */
  public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
         Glide.with(context).load(path).into(imageView);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops a pending request so its callbacks do not touch views after destruction.
    if (subscriptionRefreshWorldWide != null) {
      subscriptionRefreshWorldWide.unsubscribe();
    }
  }

  @Override
  public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    // The cursor and isMore are reset and the list cleared before fetching, so the refreshed first
    // page replaces the old list rather than extending it.
    displayTime = null;
    isMore = true;
    pb.setVisibility(View.VISIBLE);
    clearKnowledgeList();
    getKnowledgeList();
  }

  @Override
  public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
    // Returning true tells the layout that a load-more started; endLoadingMore in the callbacks
    // ends it. false is returned while a request runs or after an empty page.
    if (learnEnd && isMore) {
      getKnowledgeList();
      return true;
    } else {
      return false;
    }
  }
}
