/*
 * Wraps a raw LinkedList as a first-in, first-out queue: enqueue appends at the tail, while peek
 * and poll read the head, so items leave in arrival order.
 */
package cn.dorvonor.sme.assistant.belvilor.queue;

import java.util.LinkedList;

public class MyQueue {

    //队列是一种运算受限的线性表。它的特点是仅在表头删除和表尾插入
    //入队（enqueue）、出队（poll）、取表头（peek）
    public LinkedList items; //LinkedList为双向链表
    public MyQueue() {
        items = new LinkedList();
    }
    //判断队列是否为空
    public boolean isEmpty() {
        return items.isEmpty();
    }
    //队列的长度
    public int size() {
        return items.size();
    }
    //返回（不移除）队列的头部
    public Object peek() {
        // Unlike poll, this throws NoSuchElementException when the queue is empty.
        return items.getFirst();
    }
    //清空整个队列
    public void clear() {
        items.clear();
    }
    //加入队列尾部(入队)
    public void enqueue(Object obj) {
        items.addLast(obj);
    }

    //取出队列头部(即返回并移除头部的值)，队列为空时返回提示文字
    public Object poll() {
        if (!items.isEmpty()) {
            return items.removeFirst();
        } else {
            // Callers cannot tell this text apart from a stored String element equal to it.
            return "队列为空";
        }
    }
}
