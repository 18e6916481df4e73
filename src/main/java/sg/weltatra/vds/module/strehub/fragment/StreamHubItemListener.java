package sg.weltatra.vds.module.strehub.fragment;

import sg.weltatra.vds.module.strehub.bean.StreamSubHomeBean;

/**
 * Row callbacks handed to RecommendAdapter, implemented by both list fragments.
 */
public interface StreamHubItemListener {

    void onMoreClick(String contentId, int streamPosition);

    void onMetaClick(StreamSubHomeBean.Meta meta);

    void onOpenHub(String hubId, String hubTitle);

    void onItemAction(String eventType);

    void onClearRecent();
}
