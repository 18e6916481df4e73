/*
 * Filters downloaded pictures and download tasks by chosen conditions, and keeps those conditions
 * per list kind in a singleton. siftPictures and siftTasks first turn each item into a SiftBean.
 * applySift then removes beans in place through the private filters, and the surviving ids select
 * the original items in their original order. Conditions arrive as SiftParam indexes, and the int
 * type selects which thresholds and filters apply: type 3 runs only the source, date and size
 * filters. Stored params are read and written through getParam and setParam by type and label.
 */
package sg.weltatra.vds.module.downloadlocal.sift;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.PictureBean;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.TimeUtils;

public class SiftUtils {
    /**
     * Localized label read once at class load; when a param's source equals it, filterBySource
     * keeps beans whose source is empty, "local" or "Edited" instead of matching the label
     * literally.
     */
    public static final String SOURCE_ALL_LABEL = LanguageUtil.getInstance().getString("sxtc10018");
    /**
     * Stored conditions per type. Label 1 selects the Secondary slot and any other label selects
     * the Primary slot, while audio and other have a single slot each. Slots stay null until
     * setParam fills them, and the stored object is shared by reference, not copied.
     */
    private SiftParam imageParamPrimary,imageParamSecondary;
    private SiftParam videoParamPrimary,videoParamSecondary;
    private SiftParam thirdParamPrimary,thirdParamSecondary;
    private SiftParam audioParam,otherParam;

    /**
     * Holder is loaded, and the single instance is created, only when getInstance is first called.
     */
    private static class Holder{
        private static final SiftUtils instance = new SiftUtils();
    }

    private SiftUtils() {
    }
    public static SiftUtils getInstance(){
        return SiftUtils.Holder.instance;
    }

    /**
     * Removes beans outside the chosen age window, measured back from the current time; an index
     * outside 0 to 4 keeps everything.
     */
    private void filterByDownloadDate(List<SiftBean> list, int downloadDateIndex){
        if(downloadDateIndex == -1 || list.size() == 0){
            return;
        }
        Iterator<SiftBean> iterator = list.iterator();
        long curTime = System.currentTimeMillis();
        while (iterator.hasNext()){
            SiftBean bean = iterator.next();
            switch (downloadDateIndex){
                // Today means under 24 hours old and the same day of month. For example, with now
                // at 10:00 on the 5th, a download at 22:00 on the 4th is 12 hours old but is
                // removed because 5 differs from 4.
                case 0:     //today
                    if((curTime - bean.downloadDate) < 24*60*60*1000){
                        if(TimeUtils.getDayOfMonth(curTime) != TimeUtils.getDayOfMonth(bean.downloadDate)){
                            iterator.remove();
                        }
                    }else{
                        iterator.remove();
                    }
                    break;
                case 1:     //in 7 days
                    // A downloadDate later than now gives a negative difference, so such beans are
                    // kept by cases 1 to 4.
                    if((curTime - bean.downloadDate) > (7*24*60*60*1000)){
                        iterator.remove();
                    }
                    break;
                case 2:     //in 15 days
                    if((curTime - bean.downloadDate) > (15 *24*60*60*1000)){
                        iterator.remove();
                    }
                    break;
                case 3:     //in 30 days
                    // The L suffix keeps this product in long: 30 days is 2,592,000,000 ms, past
                    // the int maximum of 2,147,483,647, while 7 and 15 days still fit in int.
                    if((curTime - bean.downloadDate) > (30 *24*60*60*1000L)){
                        iterator.remove();
                    }
                    break;
                case 4:     //in 183 days
                    if((curTime - bean.downloadDate) > (183 *24*60*60*1000L)){
                        iterator.remove();
                    }
                    break;
            }
        }

    }
    /**
     * playState is true when the task had a non-empty play time. Index 0 keeps only unplayed
     * beans, 1 keeps only played ones, and any other value keeps all.
     */
    private void filterByPlayState(List<SiftBean> list, int playstateIndex){
        if(playstateIndex == -1 || list.size() == 0){
            return;
        }
        Iterator<SiftBean> iterator = list.iterator();
        while (iterator.hasNext()){
            SiftBean bean = iterator.next();
            switch (playstateIndex){
                case 0:
                    if(bean.playState){
                        iterator.remove();
                    }
                    break;
                case 1:
                    if(!bean.playState){
                        iterator.remove();
                    }
                    break;
            }
        }
    }
    /**
     * A null or empty source means no source condition, and the list is left unchanged.
     */
    private void filterBySource(List<SiftBean> list, String source){
        if(TextUtils.isEmpty(source)){
            return;
        }
        Iterator<SiftBean> iterator = list.iterator();
        if(SOURCE_ALL_LABEL.equals(source)){
            while (iterator.hasNext()){
                SiftBean bean = iterator.next();
                // In the all-label case a bean with a null or empty source is never removed.
                if(!TextUtils.isEmpty(bean.source)){
                    if(!"local".equals(bean.source) && !"Edited".equals(bean.source)){
                        iterator.remove();
                    }
                }
            }
        }else{
            // Any other source keeps only beans whose source is exactly equal to it;
            // TextUtils.equals treats two nulls as equal.
            while (iterator.hasNext()){
                SiftBean bean = iterator.next();
                if(!TextUtils.equals(bean.source,source)){
                    iterator.remove();
                }
            }
        }
    }
    /**
     * fileType is true only for tasks whose web type is "Edited". Index 0 keeps the other beans, 1
     * keeps only the Edited ones, and any other value keeps all.
     */
    private void filterByEdited(List<SiftBean> list, int fileTypeIndex){
        if(fileTypeIndex == -1 || list.size() == 0){
            return;
        }
        Iterator<SiftBean> iterator = list.iterator();
        while (iterator.hasNext()){
            SiftBean bean = iterator.next();
            switch (fileTypeIndex){
                case 0:
                    if(bean.fileType){
                        iterator.remove();
                    }
                    break;
                case 1:
                    if(!bean.fileType){
                        iterator.remove();
                    }
                    break;
            }
        }
    }
    /**
     * quality holds the number parsed in toTaskSiftBeans. For type 1, indexes 0 to 3 keep exactly
     * 2160, 1440, 1080 and 720, and any higher index keeps values below 720, including 0 from an
     * unparsed quality. Other types keep exactly 128 or 48 for indexes 0 and 1, and everything for
     * any other index.
     */
    private void filterByQuality(List<SiftBean> list, int qualityIndex, int type){
        if(qualityIndex == -1 || list.size() == 0){
            return;
        }
        Iterator<SiftBean> iterator = list.iterator();
        int quality;
        if(type == 1){
            while (iterator.hasNext()){
                SiftBean bean = iterator.next();
                quality = bean.quality;
                switch (qualityIndex){
                    case 0:
                        if(quality != 2160){
                            iterator.remove();
                        }
                        break;
                    case 1:
                        if(quality != 1440){
                            iterator.remove();
                        }
                        break;
                    case 2:
                        if(quality != 1080){
                            iterator.remove();
                        }
                        break;
                    case 3:
                        if(quality != 720){
                            iterator.remove();
                        }
                        break;
                    default:
                        if(quality >= 720){
                            iterator.remove();
                        }
                        break;
                }
            }
        }else{
            while (iterator.hasNext()){
                SiftBean bean = iterator.next();
                quality = bean.quality;
                switch (qualityIndex){
                    case 0:
                        if(quality != 128){
                            iterator.remove();
                        }
                        break;
                    case 1:
                        if(quality != 48){
                            iterator.remove();
                        }
                        break;
                }
            }
        }
    }
    /**
     * For type 3, length is a file size in bytes, and the bands are up to 1 MiB, 1 to 5 MiB, 5 to
     * 10 MiB, and 10 MiB or more for any higher index. Otherwise length is compared in
     * milliseconds against 10, 30, 60 and 120 minutes, and an index above 4 keeps all.
     */
    private void filterByLength(List<SiftBean> list, int length, int type){
        if(length == -1 || list.size() == 0){
            return;
        }
        Iterator<SiftBean> iterator = list.iterator();
        while (iterator.hasNext()){
            SiftBean bean = iterator.next();
            long fileLength = bean.length;
            if(type == 3){
                switch (length){
                    case 0:
                        // Bounds are inclusive on both sides, so a file of exactly 1,048,576 bytes
                        // passes both index 0 and index 1.
                        if(fileLength > 1024 * 1024){
                            iterator.remove();
                        }
                        break;
                    case 1:
                        if(fileLength > 5 * 1024 * 1024 || fileLength < (1024 * 1024)){
                            iterator.remove();
                        }
                        break;
                    case 2:
                        if(fileLength > 10 * 1024 * 1024  || fileLength < (5 * 1024 * 1024)){
                            iterator.remove();
                        }
                        break;
                    default:
                        if(fileLength < 10 * 1024 * 1024){
                            iterator.remove();
                        }
                        break;
                }
            }else{
                switch (length){
                    case 0:
                        // 10 * 60 * 1000 is 600,000 ms, or ten minutes; the largest bound, 2 * 60
                        // * 60 * 1000 = 7,200,000, still fits in int.
                        if(fileLength > 10 * 60 * 1000){
                            iterator.remove();
                        }
                        break;
                    case 1:
                        if(fileLength > 30 * 60 * 1000 || fileLength < (10 * 60 * 1000)){
                            iterator.remove();
                        }
                        break;
                    case 2:
                        if(fileLength > 60 * 60 * 1000  || fileLength < (30 * 60 * 1000)){
                            iterator.remove();
                        }
                        break;
                    case 3:
                        if(fileLength > 2 * 60 * 60 * 1000  || fileLength < (60 * 60 * 1000)){
                            iterator.remove();
                        }
                        break;
                    case 4:
                        if(fileLength < 2 * 60 * 60 * 1000){
                            iterator.remove();
                        }
                        break;
                }
            }

        }
    }

    /**
     * Builds beans for pictures: id, source and download time are copied, and length is the size
     * of the file at the picture's url. A null list gives an empty list. quality, playState and
     * fileType keep their defaults, since siftPictures passes type 3, which skips the filters that
     * read them.
     */
    public List<SiftBean> toSiftBeans(List<PictureBean> list) {
        List<SiftBean> siftList = new ArrayList<>();
        if(list == null){
            return siftList;
        }
        for (PictureBean bean:list){
            SiftBean siftBean = new SiftBean();
            siftBean.id = bean.getId();
            siftBean.source = bean.getSource();
            siftBean.downloadDate = bean.getDownloadTime();
            try {
                // File.length returns 0 for a missing file. An exception here, such as from a null
                // url, is only printed, so the bean is still added with length 0.
                File file = new File(bean.getUrl());
                siftBean.length = file.length();
            } catch (Exception e) {
                e.printStackTrace();
            }
            siftList.add(siftBean);
        }
        return siftList;
    }

    /**
     * Only tasks of type 1 or 2 get a bean, so other task types never appear in the result. length
     * takes the task's duration, and source takes its web type.
     */
    public List<SiftBean> toTaskSiftBeans(List<DownloadTask> list){
        List<SiftBean> beansList = new ArrayList<>();
        for (DownloadTask task:list){
            if(task.getType() == 1 || task.getType() == 2){
                SiftBean siftBean = new SiftBean();
                siftBean.id = task.getId();
                siftBean.source = task.getFromwebType();
                siftBean.downloadDate = task.getSaveTime();
                siftBean.length = task.getDuration();
                siftBean.playState = !TextUtils.isEmpty(task.getPlaytime());
                siftBean.fileType = "Edited".equals(task.getFromwebType());
                try{
                    // The number before the first unit suffix becomes quality. For type 2,
                    // "128Kbps" lowercases to "128kbps" and gives 128; for type 1, "1080P" gives
                    // 1080. A missing suffix leaves quality at 0, and a non-numeric prefix makes
                    // parseInt throw, which also leaves 0.
                    String quality = task.getQuality();
                    if (!TextUtils.isEmpty(quality)) {
                        String qual = quality.toLowerCase();
                        if (task.getType() == 2 && qual.contains("kbps")) {
                            String q = qual.substring(0, qual.indexOf("kbps"));
                            siftBean.quality = Integer.parseInt(q);
                        } else if (task.getType() == 1 && qual.contains("p")) {
                            String q = qual.substring(0, qual.indexOf("p"));
                            siftBean.quality = Integer.parseInt(q);
                        }
                    }
                }catch (Exception e){
                    siftBean.quality = 0;
                }
                beansList.add(siftBean);
            }
        }
        return beansList;
    }

    /**
     * Type 1 resets the three Secondary params; any other type resets the three Primary params and
     * audioParam. otherParam is left unchanged by both branches. Params are reset in place, not
     * set to null, so every holder of the same reference sees empty conditions.
     */
    public void clearParams(int type){
        if(type == 1){
            if(imageParamSecondary != null){
                imageParamSecondary.reset();
            }
            if(videoParamSecondary != null){
                videoParamSecondary.reset();
            }
            if(thirdParamSecondary != null){
                thirdParamSecondary.reset();
            }
        }else{
            if(imageParamPrimary != null){
                imageParamPrimary.reset();
            }
            if(videoParamPrimary != null){
                videoParamPrimary.reset();
            }
            if(thirdParamPrimary != null){
                thirdParamPrimary.reset();
            }
            if(audioParam != null){
                audioParam.reset();
            }
        }
    }

    /**
     * Resets the param that getParam would return; an unknown type or an unset slot is ignored.
     */
    public void clearParam(int input,int label){
        SiftParam param = getParam(input,label);
        if(param != null){
            param.reset();
        }
    }

    /**
     * Types 3, 1 and 2 pick a slot by label, where only label 1 means Secondary; types 9 and 5
     * ignore the label. Any other type returns null, and so does a slot that setParam has not
     * filled.
     */
    public SiftParam getParam(int type,int label){
        if(type == 3){
            if(label==1){
                return imageParamSecondary;
            }else{
                return imageParamPrimary;
            }
        }else if(type == 1){
            if(label==1){
                return videoParamSecondary;
            }else{
                return videoParamPrimary;
            }
        }else if(type == 2){
            if(label==1){
                return thirdParamSecondary;
            }else{
                return thirdParamPrimary;
            }
        }else if(type == 9){
            return audioParam;
        }else if(type == 5){
            return otherParam;
        }
        return null;
    }
    /**
     * Uses the same mapping as getParam. An unknown type is silently ignored, and passing null
     * empties the slot.
     */
    public void setParam(int type,int label,SiftParam param){
        if(type == 3){
            if(label==1){
                imageParamSecondary = param;
            }else{
                imageParamPrimary = param;
            }
        }else if(type == 1){
            if(label==1){
                videoParamSecondary = param;
            }else{
                videoParamPrimary = param;
            }
        }else if(type == 2){
            if(label==1){
                thirdParamSecondary = param;
            }else{
                thirdParamPrimary = param;
            }
        }else if(type == 9){
            audioParam = param;
        }else if(type == 5){
            otherParam = param;
        }
    }

    /**
     * Filters list in place in a fixed order, so list must be mutable and param must not be null.
     * Type 3 stops after the source, date and length filters; other types also apply the quality,
     * play state and file type filters.
     */
    public void applySift(List<SiftBean> list,SiftParam param,int type){
        filterBySource(list,param.source);
        filterByDownloadDate(list,param.downloadDateIndex);
        filterByLength(list,param.lengthIndex,type);
        if(type != 3){
            filterByQuality(list,param.qualityIndex,type);
            filterByPlayState(list,param.playStateIndex);
            filterByEdited(list,param.fileTypeIndex);
        }
    }

    /**
     * Keeps each picture whose id matches a surviving bean, in pictureBeans order, by a nested
     * scan of pictures times beans comparisons. The inner break stops at the first match, so each
     * picture is added at most once.
     */
    public List<PictureBean> filterPictures(List<PictureBean> pictureBeans, List<SiftBean> siftBeans){
        List<PictureBean> siftList = new ArrayList<>();
        for (PictureBean bean : pictureBeans){
            for (SiftBean siftBean:siftBeans){
                if(siftBean.id == bean.getId()){
                    siftList.add(bean);
                    break;
                }
            }
        }
        return siftList;
    }

    /**
     * Keeps each task whose id matches a bean and whose kind fits type. For type 9, a task with
     * audio type 1 qualifies whatever its own type; otherwise task.getType() must equal type.
     * Through siftTasks only types 1 and 2 have beans, so for type 9 a type 1 task with audio type
     * 1 is kept, while a type 1 task with audio type 0 is dropped.
     */
    public List<DownloadTask> filterTasks(List<DownloadTask> taskList, List<SiftBean> siftList, int type){
        List<DownloadTask> filterList = new ArrayList<>();
        for (DownloadTask task : taskList){
            for (SiftBean bean : siftList){
                if(bean.id == task.getId()){
                    if(type == 9 && task.getAudioType() == 1){
                        filterList.add(task);
                        break;
                    }else if(task.getType() == type){
                        filterList.add(task);
                        break;
                    }
                }
            }

        }
        return filterList;
    }

    /**
     * Turns tasks into beans, narrows the beans with param, then maps the surviving ids back to
     * tasks; source itself is not modified.
     */
    public List<DownloadTask> siftTasks(List<DownloadTask> source, SiftParam param, int type){
        List<SiftBean> beans = toTaskSiftBeans(source);
        applySift(beans,param,type);
        return filterTasks(source,beans,type);
    }

    /**
     * Runs the same steps for pictures, always with type 3, so any quality, play state and file
     * type conditions in param are ignored.
     */
    public List<PictureBean> siftPictures(List<PictureBean> source, SiftParam param){
        List<SiftBean> beans = toSiftBeans(source);
        applySift(beans,param,3);
        return filterPictures(source,beans);
    }
}
