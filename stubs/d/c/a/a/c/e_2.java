// Stand-in for the chart library's Legend: i horizontal alignment, j vertical alignment, k orientation,
// l draw inside, r x entry space, s y entry space, z word wrap.
package d.c.a.a.c;

public class e_2 {

    public enum c_2 { CENTER }

    public enum d_2 { HORIZONTAL }

    public enum e_3 { BOTTOM }

    /**
     * These start null, unlike the library's defaults.
     */
    public c_2 i;

    public e_3 j;

    public d_2 k;

    public boolean l;

    public float r, s;

    public boolean z;
}
