package com.gi.talkinggingerbread.threads;

/**
 * Repeats threadActions, then sleeps REFRESH_RATE ms, while flagIsUp; subclasses keep the running
 * instance so a second start only wakes it.
 */
public abstract class LiveThread extends Thread {

   protected int REFRESH_RATE;
   protected boolean firstLaunch;
   
   public LiveThread(){
	   this(1500);
   }

   public LiveThread(int refreshRate){
	   this.REFRESH_RATE = refreshRate;
	   this.firstLaunch = true;
   }
   
   public boolean isLaunched(){
      return (getThreadLaunched() != null);
   }

   public void setLaunched(boolean state){
      if(!state){ // Se setea a no lanzado ponemos el hilo de lanzado a null
         this.setThreadLaunched(null);
      }else{ // Se setea a lanzado ponemos el hilo de lanzado a este hilo
         this.setThreadLaunched(this);
      }
   }

   public boolean getFirstLaunch(){
      return firstLaunch;
   }

   public void setFirstLaunch(boolean firstLaunch){
      this.firstLaunch = firstLaunch;
   }

   public void wakeUp(){
      Thread hilo = getThreadLaunched();
      if(hilo != null && hilo.isAlive()){
         hilo.interrupt(); // Despertamos el hilo
      }
   }

   @Override
   public void run(){
      super.run();
      // Publishes this instance's state first, so a running loop picks it up through
      // updatePrivates after being woken.
      updateStatics();
      if(!isLaunched()){
         setLaunched(true); // Indicamos que ya esta lanzado
         boolean error = false;
         while(flagIsUp() && !error){
            // Actualizamos las variables privadas con las estaticas
            try{
               updatePrivates();
               // Realizamos las acciones del hilo
               threadActions();
            	  // An interrupt from wakeUp cuts this sleep short and marks firstLaunch; the loop
            	  // continues if the flag is still up.
            	  Thread.sleep(REFRESH_RATE);
            }catch(InterruptedException e){
               setFirstLaunch(true);
            }catch(Exception e){
               e.printStackTrace();
               // Any other exception ends the loop; the launched slot is still cleared below.
               error = true;
            }
         }
         setLaunched(false); // Indicamos que ya ha terminado
      }else{
         // A second instance never runs its own loop; it only interrupts the running one.
         wakeUp();
      }
   }
   
   abstract public void threadActions();
   abstract public void updateStatics();
   abstract public void updatePrivates();
   abstract public boolean flagIsUp();
   abstract public Thread getThreadLaunched();
   abstract public void setThreadLaunched(Thread liveThread);
}
