// Stand-in for the Facebook SDK's LoginClient: g() the login request code, d_2 the login Request
// (b behaviour, c permissions, d_4 audience, f auth id, g re-request), e_2.b_2 the result codes.
package d.b.u0;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class o {

    public static int g() {
        return d.b.t0.d_2.b_2.Login.c();
    }

    public static class e_2 {
        public enum b_2 { ERROR }
    }

    public static class d_2 implements Parcelable {

        public final String b;

        public final Set<String> c;

        public final String d_4;

        public final String f;

        public boolean g;

        public d_2(String loginBehavior, Set<String> permissions, String defaultAudience, String authType,
                   String applicationId, String authId) {
            // authType and applicationId are dropped here and so never reach the parcel, while the
            // SDK's Request keeps both.
            b = loginBehavior;
            c = permissions;
            d_4 = defaultAudience;
            f = authId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(b);
            dest.writeStringList(new ArrayList<>(c));
            dest.writeString(d_4);
            dest.writeString(f);
            dest.writeInt(g ? 1 : 0);
        }

        public static final Creator<d_2> CREATOR = new Creator<d_2>() {
            @Override
            public d_2 createFromParcel(Parcel in) {
                String behavior = in.readString();
                ArrayList<String> permissions = in.createStringArrayList();
                d_2 request = new d_2(behavior, new HashSet<>(permissions), in.readString(), null, null, in.readString());
                request.g = in.readInt() == 1;
                return request;
            }

            @Override
            public d_2[] newArray(int size) {
                return new d_2[size];
            }
        };
    }
}
