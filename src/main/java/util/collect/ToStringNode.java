/*
 * One name/value entry in ToStringHelper's linked list; next is null at the tail.
 */
package util.collect;

class ToStringNode {
    String key;
    Object value;
    ToStringNode next;
}
