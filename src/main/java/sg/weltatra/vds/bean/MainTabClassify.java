/*
 * Describes one tab: dictionary fields plus the MainTabItem list it shows. toTabInfoList turns a
 * MainRecommendBean into an ordered tab list, with a locally built featured tab first when
 * choicenessList has entries, then each classified tab whose list is not empty.
 */
package sg.weltatra.vds.bean;

import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.utils.ListUtils;

public class MainTabClassify extends ResponseBase {
    public int dictCode;
    public int dictSort;
    public String dictValue;
    public String dictLabel;
    public String cssClass;
    public List<MainTabItem> list;


    /**
     * Both mainRecommendBean and its classifyList must be non-null, because the loop below
     * iterates classifyList directly.
     */
    public static List<MainTabClassify> toTabInfoList(MainRecommendBean mainRecommendBean) {
        List<MainTabClassify> mainTabClassifies = new ArrayList<>();
        if (ListUtils.isNotEmpty(mainRecommendBean.choicenessList)) {
            MainTabClassify mainTabInfo = new MainTabClassify();
            mainTabInfo.list = mainRecommendBean.choicenessList;
            // The featured tab gets a fixed value, label and icon URL set here.
            mainTabInfo.dictValue = "1000107";
            mainTabInfo.dictLabel = "精选";
            mainTabInfo.cssClass = "http://api.company.example/vdsui/icon/main_tab_icon_featured.png";
            mainTabClassifies.add(mainTabInfo);
        }
        // 添加分类
        for (MainTabClassify info : mainRecommendBean.classifyList) {
            if (ListUtils.isNotEmpty(info.list)) {
                mainTabClassifies.add(info);
            }
        }
        // Clearing empties the caller's classifyList; the returned tabs keep their own item lists,
        // but a second call on the same bean finds no classified tabs.
        mainRecommendBean.classifyList.clear();
        return mainTabClassifies;
    }

    public String getCssClass() {
        return cssClass;
    }

    public int getDictCode() {
        return dictCode;
    }

    public String getDictLabel() {
        return dictLabel;
    }

    public int getDictSort() {
        return dictSort;
    }

    public String getDictValue() {
        return dictValue;
    }

    public List<MainTabItem> getList() {
        // A null list is replaced by an empty one and kept, so callers can iterate without a null
        // check.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }


    public void setCssClass(String cssClass) {
        this.cssClass = cssClass;
    }

    public void setDictCode(int dictCode) {
        this.dictCode = dictCode;
    }

    public void setDictLabel(String dictLabel) {
        this.dictLabel = dictLabel;
    }

    public void setDictSort(int dictSort) {
        this.dictSort = dictSort;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public void setList(List<MainTabItem> list) {
        this.list = list;
    }
}
