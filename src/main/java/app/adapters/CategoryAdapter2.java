package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbetec.tetsuccess.R;
import com.welbetec.tetsuccess.activity.PdfActivity;
import com.welbetec.tetsuccess.activity.PdfCategoryActivity;
import com.welbetec.tetsuccess.activity.PostActivity;
import com.welbetec.tetsuccess.activity.PostCategoryActivity;
import com.welbetec.tetsuccess.activity.QuizCategoryActivity;
import com.welbetec.tetsuccess.activity.QuizInstructionActivity;
import com.welbetec.tetsuccess.activity.SocialLoginActivity;
import com.welbetec.tetsuccess.activity.VideoCategoryActivity;
import com.welbetec.tetsuccess.activity.VideoListActivity;

import app.models.Category;
import app.utils.SessionManager;

import java.util.ArrayList;

/**
 * CategoryAdapter's rows and rules for every menu: the category's menu ("2" post, "3" quiz, "4" PDF,
 * else video) chooses the sub-category screen and the list a leaf opens.
 */
public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.CategoryViewHolder> {

    public LayoutInflater inflater;
    public Context context;
    public SessionManager session;
    public int layoutResId;
    public ArrayList<Category> categories = new ArrayList<Category>();

    public CategoryAdapter2(Context context, int layoutResId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        session = new SessionManager(context);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(inflater.inflate(layoutResId, parent, false));
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView imageView;
        public AppCompatTextView nameView;
        public LinearLayout itemLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.imgCategory);
            nameView = (AppCompatTextView) itemView.findViewById(R.id.txtCategory);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.llCategory);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Category item = categories.get(getAdapterPosition());
                    Intent intent;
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
                        intent.putExtra("childs", item.childs.toString());
                    } else if (session.isLoggedIn()) {
                        if (item.menu.equals("2")) {
                            intent = new Intent(context, PostActivity.class);
                        } else if (item.menu.equals("3")) {
                            intent = new Intent(context, QuizInstructionActivity.class);
                        } else if (item.menu.equals("4")) {
                            intent = new Intent(context, PdfActivity.class);
                        } else {
                            intent = new Intent(context, VideoListActivity.class);
                        }
                        intent.putExtra("category", item.id);
                        intent.putExtra("category_name", item.name);
                    } else {
                        intent = new Intent(context, SocialLoginActivity.class);
                        intent.putExtra("menu", item.menu);
                        intent.putExtra("category", item.id);
                        intent.putExtra("category_name", item.name);
                    }
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        Category item = categories.get(position);
        Uri uri = Uri.parse(new StringBuilder("http://backend.example/").append(item.imagePath).toString());
        holder.imageView.setImageURI(uri);
        holder.nameView.setText(item.name);
    }
}
