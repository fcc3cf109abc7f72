/*
 * Extends CategoryAdapter by attaching a click handler to each row's itemLayout when the holder is
 * made. A category with children opens the sub-category screen that its menu picks and passes the
 * children along. A leaf packs menu, id and name into an intent. When the session is logged in,
 * LoginCallback.nextScreen resolves that intent; otherwise it is sent to SocialLoginActivity.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.welbetec.tetsuccess.activity.PdfCategoryActivity;
import com.welbetec.tetsuccess.activity.PostCategoryActivity;
import com.welbetec.tetsuccess.activity.QuizCategoryActivity;
import com.welbetec.tetsuccess.activity.SocialLoginActivity;
import com.welbetec.tetsuccess.activity.VideoCategoryActivity;

import app.callbacks.LoginCallback;
import app.models.Category;

/**
 * CategoryAdapter's rows and rules for every menu: the category's menu ("2" post, "3" quiz, "4" PDF,
 * else video) chooses the sub-category screen and, as after a login, the list a leaf opens.
 */
public class CategoryAdapter2 extends CategoryAdapter {

    public CategoryAdapter2(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final CategoryViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // The listener is set once per holder and reads the position at tap time, so a recycled
        // holder opens whichever category it now shows.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Category item = categories.get(holder.getAdapterPosition());
                Intent intent;
                // Example: menu "3" with children opens QuizCategoryActivity, while menu "1" or
                // any unlisted value falls through to VideoCategoryActivity.
                if (item.childs != null) {
                    if (item.menu.equals("2")) {
                        intent = new Intent(context, PostCategoryActivity.class);
                    } else if (item.menu.equals("3")) {
                        intent = new Intent(context, QuizCategoryActivity.class);
                    } else if (item.menu.equals("4")) {
                        intent = new Intent(context, PdfCategoryActivity.class);
                    } else {
                        intent = new Intent(context, VideoCategoryActivity.class);
                    }
                    // The children travel as the JSONArray's text, so the sub-category screen must
                    // parse them back.
                    intent.putExtra("childs", item.childs.toString());
                } else {
                    intent = new Intent().putExtra("menu", item.menu).putExtra("category", item.id)
                            .putExtra("category_name", item.name);
                    // When signed out, the intent keeps menu, category and category_name, and only
                    // its target changes to SocialLoginActivity.
                    intent = session.isLoggedIn() ? LoginCallback.nextScreen(context, intent)
                            : intent.setClass(context, SocialLoginActivity.class);
                }
                context.startActivity(intent);
            }
        });
        return holder;
    }
}
