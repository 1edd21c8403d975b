package util.collect;

/** Type of the unused second argument of ToStringHelper's constructor. */
final class ToStringAccess {
}
