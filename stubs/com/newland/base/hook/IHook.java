// Stand-in for the framework's IHook (com.newland.base is not available): receives one timing row
// {name, kind, milliseconds, time, extra}.
package com.newland.base.hook;

public interface IHook {
    public void doSomething(String[] aData);
}
