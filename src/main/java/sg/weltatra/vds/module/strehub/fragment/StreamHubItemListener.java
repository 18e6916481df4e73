/*
 * Callback contract for hub list items: onMoreClick and onMetaClick must be implemented, while the
 * other three callbacks default to doing nothing.
 */
package sg.weltatra.vds.module.strehub.fragment;

import sg.weltatra.vds.module.strehub.bean.StreamSubHomeBean;

public interface StreamHubItemListener {

    void onMoreClick(String contentId, int streamPosition);

    void onMetaClick(StreamSubHomeBean.Meta meta);

    default void onOpenHub(String hubId, String hubTitle) {
    }

    default void onItemAction(String eventType) {
    }

    default void onClearRecent() {
    }
}
