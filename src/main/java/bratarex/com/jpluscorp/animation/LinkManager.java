/*
 * A doubly linked list whose links live in the elements themselves through Node's pre and next
 * fields, so an element can belong to one list at a time. addNode and removeNode keep head, tail
 * and count in step.
 */
package bratarex.com.jpluscorp.animation;

public class LinkManager<T extends Node<T>> {//这里继承node是为了调用node的方法,否则运算中不能确定泛型T是那个类,不能调用该类方法.
	
	public static final int MODE_HEAD=0;//是否从此开始.
	public static final int MODE_TAIL=1;
	
	private T head;
	private T tail;
	private int count;//节点总数.
	
	public void addNode(T node){
		if(head==null){
			tail=head=node;
		}else {
			tail.next=node;
			node.pre=tail;
			tail=node;	
		}
		count++;
	}
	/**
	 * The node must be in this list; each branch relinks its neighbours and detaches it.
	 */
	public void removeNode(T node){
		if(node==head&&node==tail){//当只有一个节点时,去除head和tail引用.
			tail=head=null;
		}else if(node==head){//去除第一个头点.
			head=node.next;
			head.pre=null;
			node.next=null;
		}else if(node==tail){//去除第一个尾点.
			tail=node.pre;
			tail.next=null;
			node.pre=null;
		}else{//去除中间节点.
			T temppre=node.pre;
			T tempNext=node.next;
			temppre.next=tempNext;
			tempNext.pre=temppre;
			node.next=node.pre=null;
		}
		count--;
	}//END OF removeNode.
	/**
	 * Returns the removed head or tail; an unknown mode removes nothing and returns null.
	 */
	public T removeNode(int mode){
		T temp=null;
		switch (mode) {
			case MODE_HEAD:
				temp=head;
				removeNode(temp);
				break;
				
			case MODE_TAIL:
				temp=tail;
				removeNode(temp);
				break;
		}
		return temp;
	}
	public T getHead() {
		return head;
	}

	public T getTail() {
		return tail;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}

}
