package Bh

/**
 * The forwarding LiveData observer FoodsFragment wraps its callbacks in (kind 21): each value goes
 * unchanged to the callback, as app.observers.ObserverAdapter does.
 */
typealias ObserverAdapter = app.observers.ObserverAdapter
