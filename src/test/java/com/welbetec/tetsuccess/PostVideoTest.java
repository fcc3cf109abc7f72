/*
 * Checks the post and video list screens against TestServer. The category id in the intent selects
 * what loads, a tapped row opens the detail or player screen, and that screen shows or plays what
 * the row carried. Each screen is built from the intent the previous one started, so the extras
 * pass between screens the same way they do in the app. row() is also used by NotificationTest.
 */
package com.welbetec.tetsuccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.tetsuccess.activity.PostActivity;
import com.welbetec.tetsuccess.activity.PostDetailActivity;
import com.welbetec.tetsuccess.activity.VideoListActivity;
import com.welbetec.tetsuccess.activity.VideoPlayerActivity;
import com.welbetec.tetsuccess.activity.YoutubePlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PostVideoTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * scrollToPosition only records the target, and the measure and layout pass that follows
     * creates and binds the holder. Without that pass, findViewHolderForAdapterPosition gives null
     * and reading itemView throws.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        int exactly = View.MeasureSpec.EXACTLY;
        // A 1000x4000 area is tall enough to lay out the rows these tests click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, exactly), View.MeasureSpec.makeMeasureSpec(4000, exactly));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Builds an intent for the given screen with one string extra, for tests that open a screen
     * directly.
     */
    static Intent extra(Class<?> screen, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
    }

    @Test
    public void postCategoryListsPostsAndRowOpensDetail() {
        // Category "2" is the first post sub-category, the one HomeCategoryTest reaches from the
        // home tab.
        PostActivity posts = Robolectric.buildActivity(PostActivity.class, extra(PostActivity.class, "category", "2")).setup().get();
        TestServer.await(() -> posts.postList.getAdapter() != null);
        assertEquals(2, posts.postList.getAdapter().getItemCount());
        // The loading dialog must be closed once the posts have arrived.
        assertTrue(!posts.progressDialog.isShowing());

        View first = row(posts.postList, 0);
        assertEquals("Constitution Day", posts.postAdapter.posts.get(0).title);
        first.performClick();
        Intent open = shadowOf(posts).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), open.getComponent().getClassName());

        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, open).setup().get();
        assertEquals("Constitution Day", detail.titleView.getText().toString());
        // The descriptions are shown in WebViews, so the text is found in the HTML last loaded
        // with a base URL, which only has to contain it.
        assertTrue(shadowOf(detail.description1View).getLastLoadDataWithBaseURL().data.contains("Facts about the Constitution."));
        assertTrue(shadowOf(detail.description3View).getLastLoadDataWithBaseURL().data.contains("In force from 26 January 1950."));
        assertEquals(View.VISIBLE, detail.pdfButton.getVisibility());
        detail.pdfButton.performClick();
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The button joins the post's relative pdf path to a server base and sends it as an
        // ACTION_VIEW typed as a PDF, so another app opens the file.
        assertEquals("http://portal.example/uploads/post/constitution.pdf", view.getDataString());
        assertEquals("application/pdf", view.getType());

        // A post without a PDF keeps the button hidden.
        row(posts.postList, 1).performClick();
        detail = Robolectric.buildActivity(PostDetailActivity.class, shadowOf(posts).getNextStartedActivity()).setup().get();
        assertEquals("New Education Policy", detail.titleView.getText().toString());
        assertEquals(View.GONE, detail.pdfButton.getVisibility());
    }

    @Test
    public void videoCategoryListsVideosAndEachLinkOpensItsPlayer() {
        // Category "14" holds two videos: row 0 is a YouTube link and goes to the WebView player,
        // row 1 is an mp4 and goes to the VideoView player.
        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class, extra(VideoListActivity.class, "category", "14")).setup().get();
        TestServer.await(() -> videos.videoList.getAdapter() != null);
        assertEquals(2, videos.videoList.getAdapter().getItemCount());

        View youtube = row(videos.videoList, 0);
        assertEquals("Photosynthesis", ((android.widget.TextView) youtube.findViewById(R.id.txtTitle)).getText().toString());
        youtube.performClick();
        Intent open = shadowOf(videos).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), open.getComponent().getClassName());
        YoutubePlayerActivity web = Robolectric.buildActivity(YoutubePlayerActivity.class, open).setup().get();
        // The YouTube player loads the link unchanged into its WebView.
        assertEquals("https://youtube.example/watch?v=photo01", shadowOf(web.webView).getLastLoadedUrl());

        row(videos.videoList, 1).performClick();
        open = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), open.getComponent().getClassName());
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, open).setup().get();
        // The mp4 player hands the same link to its VideoView as the video URI.
        assertEquals("http://media.example/video/magnetism.mp4", shadowOf(player.videoView).getVideoURIString());
    }
}
