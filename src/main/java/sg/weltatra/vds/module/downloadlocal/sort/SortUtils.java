/*
 * Reorders download tasks according to which sort control was tapped, matched by the view's id.
 * The two name orders sort the caller's list in place and return that same list, while the two
 * time orders stream into a new sorted list and leave the passed list untouched. Callers should
 * therefore always use the returned list.
 */
package sg.weltatra.vds.module.downloadlocal.sort;

import android.view.View;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import sg.weltatra.vds.R;
import sg.weltatra.vds.bean.DownloadTask;

public class SortUtils {

    public static List<DownloadTask> sortDownloadTasks(View view,List<DownloadTask> downloadTasks){
        switch (view.getId()) {
            case R.id.tv_sort_name_a_z:
                Collections.sort(downloadTasks, new Comparator<DownloadTask>() {
                    @Override
                    public int compare(DownloadTask o1, DownloadTask o2) {
                        // Names are compared with String.compareTo, so the order is case-sensitive
                        // (every uppercase letter sorts before any lowercase one), and each name
                        // must be non-null.
                        return o1.getName().compareTo(o2.getName());
                    }
                });
                break;
            case R.id.tv_sort_time_new_old:
                // Download times are compared as strings, so the order is lexical; reversing the
                // whole comparator also reverses nullsLast, which puts tasks with no time first in
                // this newest-first order.
                List<DownloadTask> collect = downloadTasks.stream()
                        .sorted(Comparator.comparing(DownloadTask::getDownloadtime, Comparator.nullsLast(String::compareTo))
                                .reversed())
                        .collect(Collectors.toList());

                downloadTasks = collect;

                break;
            case R.id.tv_sort_time_old_new:
                List<DownloadTask> collect2 = downloadTasks.stream()
                        .sorted(Comparator.comparing(DownloadTask::getDownloadtime, Comparator.nullsLast(String::compareTo)))
                        .collect(Collectors.toList());

                downloadTasks = collect2;

                break;
            case R.id.tv_sort_name_z_a:
                Collections.sort(downloadTasks, new Comparator<DownloadTask>() {
                    @Override
                    public int compare(DownloadTask o1, DownloadTask o2) {
                        return o2.getName().compareTo(o1.getName());
                    }
                });
                break;

        }

        // An id that matches no case returns the list unchanged.
        return downloadTasks;
    }
}
