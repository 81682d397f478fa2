/*
 * Checks that the uri and video adapters put the second item's fields into the text views of the
 * second row, so each adapter is tested on a row past the first.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huahai.dada.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import bean.UriBean;
import flc.ast.adapter.UriAdapter;
import flc.ast.adapter.Video1Adapter;
import flc.ast.adapter.Video2Adapter;
import stark.common.bean.StkResourceBean;

public class AdaptersTest extends AppTestBase {

    /**
     * Builds a fresh activity for each adapter, sets the list as its content and idles the main
     * looper so rows are laid out.
     */
    private static View bind(BaseQuickAdapter<?, ?> adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns child 1, the second row, so every list given here needs at least two items.
        return list.getChildAt(1);
    }

    @Test
    public void rowsBindTheirText() {
        UriAdapter uris = new UriAdapter();
        uris.setList(Arrays.asList(new UriBean("content://a"), new UriBean("content://b")));
        // The row shows the second bean's text unchanged.
        assertEquals("content://b", text(bind(uris), R.id.tvUriItemText));

        // The same two beans serve both video adapters. Each expects the second constructor
        // argument as the name and the third as the description.
        StkResourceBean first = new StkResourceBean("file:///a.png", "A", "first");
        StkResourceBean second = new StkResourceBean("file:///b.png", "B", "second");
        Video1Adapter video1 = new Video1Adapter();
        video1.setList(Arrays.asList(first, second));
        View row1 = bind(video1);
        assertEquals("B", text(row1, R.id.tvVideo1ItemName));
        assertEquals("second", text(row1, R.id.tvVideo1ItemDesc));

        Video2Adapter video2 = new Video2Adapter();
        video2.setList(Arrays.asList(first, second));
        // The second video adapter is checked the same way, against its own view ids.
        View row2 = bind(video2);
        assertEquals("B", text(row2, R.id.tvVideo2ItemName));
        assertEquals("second", text(row2, R.id.tvVideo2ItemDesc));
    }
}
