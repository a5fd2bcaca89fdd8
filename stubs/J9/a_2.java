// Stand-in for a Moloco ad-renderer class, the target type of ClickDispatcher kind 21.
package J9;

public class a_2 {}
