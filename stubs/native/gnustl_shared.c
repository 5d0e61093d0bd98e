/*
 * Stand-in for libgnustl_shared (the C++ runtime that the AR SDK's native libraries were linked against, not in
 * the tree). CpuFeatures loads it before its own library; the stand-ins need no C++ runtime, so it is empty.
 * Built by build/native.sh into target/native/libgnustl_shared.so.
 */
void gnustl_shared_stand_in(void) {
}
