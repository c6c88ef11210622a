// Stand-in for RecyclerView's State: the number of items in the list.
package recycler;

public interface RecyclerState {
    int getItemCount();
}
