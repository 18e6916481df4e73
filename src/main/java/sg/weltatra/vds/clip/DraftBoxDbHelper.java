/*
 * Lazily created singleton wrapping LitePal queries for drafts and their steps. Steps link to a
 * draft through their fromId column, so deleting a draft also deletes its steps.
 */
package sg.weltatra.vds.clip;

import java.util.List;

import org.litepal.LitePal;

import sg.weltatra.vds.bean.DraftBoxBean;
import sg.weltatra.vds.bean.DraftBoxStep;

public class DraftBoxDbHelper {

    private static DraftBoxDbHelper instance;

    private DraftBoxDbHelper() {

    }

    public static DraftBoxDbHelper getInstance() {
        if (instance == null) {
            instance = new DraftBoxDbHelper();
        }
        return instance;
    }

    public int deleteDraft(DraftBoxBean bean) {
        if (bean != null) {
            bean.delete();
            deleteStepsFrom(bean.getId());
            return 1;
        }
        return 1;
    }

    public int deleteStepsFrom(int fromId) {
        // Returns the number of step rows removed; the id is bound as a string argument of the
        // where clause.
        return LitePal.deleteAll(DraftBoxStep.class, "fromId = ?", fromId + "");
    }

    public List<DraftBoxBean> getAllDrafts() {
        // Newest drafts come first, sorted by saveTime descending.
        return LitePal.where().order("saveTime" + " " + "desc").find(DraftBoxBean.class);
    }

    public DraftBoxBean getDraft(int id) {
        return LitePal.find(DraftBoxBean.class, id);
    }

}
