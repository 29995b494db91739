/*
 * Lazily creates one shared controller that keeps a list of observers and passes each
 * notification, a PROGRESS, FAILURE, SUCCESS or FINISH code with an optional message, to every
 * registered observer in registration order.
 */
package com.ixretix.glossom.presentation.utils.observables;

import android.support.annotation.Nullable;
import android.util.Log;

import java.util.ArrayList;

public class CommandsController implements CommandsSubscriber{

    public static final int PROGRESS = 0;

    public static final int FAILURE = 1;

    public static final int SUCCESS = 2;

    public static final int FINISH = 3;

    private static CommandsController instance;

    ArrayList<CommandsObserver> observers;

    public static CommandsController getInstance(){
        if (instance == null){
            instance = new CommandsController();
        }
        return instance;
    }

    private CommandsController(){
        observers = new ArrayList<>();
    }

    @Override
    public void registerObserver(CommandsObserver observer) {
        // Duplicates are allowed, so an observer registered twice is notified twice, and one
        // remove call drops only one copy.
        observers.add(observer);
    }

    @Override
    public void unRegisterObserver(CommandsObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void notifyObserver(int func, @Nullable String message) {
        Log.d("CALL","size = "+ observers.size());
        for (int i = 0 ; i< observers.size() ; i++){
            observers.get(i).updateObserver(func,message);
        }
    }
}
