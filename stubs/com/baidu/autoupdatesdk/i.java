// Stand-in for the Baidu auto-update SDK's check listener (com.baidu.autoupdatesdk.i): the check is done.
package com.baidu.autoupdatesdk;

public interface i {

    void a();
}
