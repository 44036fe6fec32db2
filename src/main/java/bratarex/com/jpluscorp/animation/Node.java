/*
 * Link fields for LinkManager elements; subclasses override clear to reset pooled objects.
 */
package bratarex.com.jpluscorp.animation;

/*节点对象,是做链表中的泛型使用.*/
public class Node<T> {

      public T pre;
      public T next;
     
      public void clear(){}
        
}
