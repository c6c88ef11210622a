// Stand-in for Kotlin's AbstractCollection, which the code only compares elements with.
package collections;

public interface CollectionType {
}
