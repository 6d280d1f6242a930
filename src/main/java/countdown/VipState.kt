/*
 * Has a single constant, START.
 */
package countdown

/**
 * Countdown state of a VIP plan; START means its discount countdown is running.
 */
enum class VipState {
    START
}
