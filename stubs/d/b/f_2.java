// Stand-in for the Facebook SDK's CallbackManager.
package d.b;

public interface f_2 {
}
